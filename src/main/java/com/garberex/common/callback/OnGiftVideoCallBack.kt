/*
 * A callback passing an id, a URL and a required View.
 */
package com.garberex.common.callback

import android.view.View

interface OnGiftVideoCallBack {

    fun onAchieve(strId: String = "", strUrl: String = "", view : View)

}
