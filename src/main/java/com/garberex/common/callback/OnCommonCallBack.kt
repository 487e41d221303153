/*
 * A single callback taking an id, a URL and an integer type, all with defaults.
 */
package com.garberex.common.callback

interface OnCommonCallBack {
    fun onAchieve(strId: String = "", strUrl: String = "", type: Int = 0)
}
