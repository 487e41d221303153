/*
 * Implements the gift-video callback with an onAchieve that ignores every result it receives.
 */
package com.garberex.message.ui

import android.view.View
import com.garberex.common.callback.OnGiftVideoCallBack

class EmptyGiftVideoCallBack : OnGiftVideoCallBack {
    override fun onAchieve(strId: String, strUrl: String, view: View) {
        
    }
}
