/*
 * Redraws tvTip2 every 10 ms with strTip and the whole seconds left. When it finishes, it rejects
 * the invite, then either marks the call as cancelled while payment is open or finishes the
 * activity.
 */
package com.garberex.message.ui.call

import android.os.CountDownTimer
import android.util.Log
import com.tencent.liteav.model.TRTCAVCallImpl

class CallTip2CountDownTimer(
    millisInFuture: Long,
    private val activity: CallActivity,
    private val strTip: String
) : CountDownTimer(millisInFuture, 10) {
    override fun onTick(millisUntilFinished: Long) {
        // Rounds down, so 2999 ms shows 2s; nothing is updated while mBinding is null.
        activity.mBinding?.tvTip2?.text = "${strTip}\n(${(millisUntilFinished / 1000)}s)"
    }

    override fun onFinish() {
        TRTCAVCallImpl.sharedInstance(activity.mContext).reject(activity.inviteId)
        // The invite is already rejected here, but the activity stays open during payment and only
        // records the cancellation.
        if (activity.isOpenPay) {
            activity.isCancelCall = true
            return
        }
        Log.e(activity.LogTag, "CallActivity --CountDownTimer2  onFinish ")
        activity.finish()
    }
}
