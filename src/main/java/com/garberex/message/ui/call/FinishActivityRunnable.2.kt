package com.garberex.message.ui.call

/**
 * 在 [run] 中先检查 activity 是否已销毁，未销毁时才调用 finishActivity。
 */
class FinishActivityRunnable(private val activity: TRTCVideoCallActivity) : Runnable {
    override fun run() {
        // A posted run can fire after the activity is destroyed, so a destroyed one is left alone.
        if (activity.isDestroyed) return
        activity.finishActivity()
    }
}
