package com.garberex.message.ui.call

/**
 * 在 [run] 中先检查 activity 是否已销毁，未销毁时才调用 finishActivity。
 * (One class for the audio page and the video page.)
 */
class FinishActivityRunnable private constructor(
    private val audioActivity: TRTCAudioCallActivity?,
    private val videoActivity: TRTCVideoCallActivity?,
) : Runnable {

    constructor(activity: TRTCAudioCallActivity) : this(activity, null)

    constructor(activity: TRTCVideoCallActivity) : this(null, activity)

    override fun run() {
        audioActivity?.let { activity ->
            // A posted runnable can fire after the activity is destroyed, so finishing is skipped
            // then.
            if (!activity.isDestroyed()) {
                activity.finishActivity()
            }
        }
        videoActivity?.let { activity ->
            // A posted run can fire after the activity is destroyed, so a destroyed one is left alone.
            if (activity.isDestroyed) return
            activity.finishActivity()
        }
    }

}
