/*
 * Logs the result of a self-profile update to the IM SDK under one tag. Success is logged as info.
 * Failure is logged as an error with the code and a readable description converted from that code
 * and the raw text.
 */
package com.garberex.fjmyh

import com.garberex.common.utils.DemoLog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter

/* renamed from: com.garberex.fjmyh.MainActivity$updateProfile$1 */
class MainActivityUpdateProfile1 internal constructor() : V2TIMCallback {

    override fun onSuccess() {
        DemoLog.i("tui_lfc", "modifySelfProfile success")
    }

    override fun onError(code: Int, desc: String) {
        DemoLog.e("tui_lfc", "modifySelfProfile err code = " + code + ", desc = " + ErrorMessageConverter.convertIMError(code, desc))
    }
}
