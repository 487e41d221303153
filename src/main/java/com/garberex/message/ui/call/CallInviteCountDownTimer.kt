/*
 * Counts down an incoming call invitation once per second, showing the remaining seconds in the
 * tip text and shaking the dialing icon periodically. When time runs out, it finishes the activity
 * only if the call was not expired locally, is not the current call, and the activity is still
 * alive.
 */
package com.garberex.message.ui.call

import android.os.CountDownTimer
import com.garberex.message.databinding.ActivityCallBinding
import com.tencent.liteav.model.TRTCAVCallImpl

class CallInviteCountDownTimer(
    millisInFuture: Long,
    private val binding: ActivityCallBinding,
    private val isSweetCardCall: Boolean,
    private val callWord: String,
    private val activity: CallActivity
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Rounds up, so 4001 ms shows 5s and 4000 ms shows 4s; the label never reads 0s while time
        // remains.
        val tim = (millisUntilFinished + 999) / 1000
        binding.tvTip.text = if (isSweetCardCall) {
            "对方正在使用甜蜜卡对您发起${callWord}请求(${tim}s)"
        } else {
            "${activity.userModel.userName}邀请你进行${callWord}通话(${tim}s)"
        }
        // Rounds down, unlike the label, so 5999 ms gives 5 and triggers a shake while 4001 ms
        // gives 4 and does not.
        if ((millisUntilFinished / 1000) % 5 == 0L) {
            binding.ivDialing.startAnimation(activity.shakeAnimation(2))
        }
    }

    override fun onFinish() {
        val mgr = TRTCAVCallImpl.sharedInstance(activity.mContext)
        // Evaluated left to right: expireIncomingCallLocally runs first, and if it returns true
        // the other checks are skipped and the activity stays open.
        if (!mgr.expireIncomingCallLocally(activity.inviteId) &&
            !mgr.isCurrentCall(activity.inviteId) &&
            !activity.isFinishing &&
            !activity.isDestroyed
        ) {
            activity.finishFromCallCore()
        }
    }
}
