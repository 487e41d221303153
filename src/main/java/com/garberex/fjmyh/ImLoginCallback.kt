/*
 * Reacts to the chat UI kit login result: errors are only logged, and success is logged and also
 * posts a refresh event on RereshMessage_list.
 */
package com.garberex.fjmyh

import com.google.android.exoplayer2.util.Log
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

class ImLoginCallback : IUIKitCallBack {
    override fun onError(module: String, code: Int, desc: String) {
        Log.d("xxlfc", "TUIKit.login   onError  ")
    }

    override fun onSuccess(data: Any?) {
        Log.d("xxlfc", "TUIKit.login   onSuccess   ")
        LiveEventBus.get<Any>("RereshMessage_list").post(null)
    }

}
