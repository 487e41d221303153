/*
 * The same shape as OnCommonCallBack, but it carries a Long value that defaults to zero.
 */
package com.garberex.common.callback

interface OnCommonCallBack2 {
    fun onAchieve(strId: String = "", strUrl: String = "", value: Long= 0)
}
