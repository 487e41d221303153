package com.garberex.message.ui.call

class FinishActivityRunnable constructor(private val activity: TRTCAudioCallActivity) : Runnable {

    override fun run() {
        // A posted runnable can fire after the activity is destroyed, so finishing is skipped
        // then.
        if (!activity.isDestroyed()) {
            activity.finishActivity()
        }
    }

}
