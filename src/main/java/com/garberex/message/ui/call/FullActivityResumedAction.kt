/*
 * On invoke, restores video rendering from the mini window into the held activity, but only while
 * an active call is shown fullscreen, that activity is the controller's registered full activity,
 * and it is neither finishing nor destroyed.
 */
package com.garberex.message.ui.call

import android.app.Activity
import android.os.Build

import com.garberex.common.call.CallRuntimeState

internal class FullActivityResumedAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        if (CallRuntimeState.snapshot().active &&
            CallRuntimeState.snapshot().presentation == CallRuntimeState.Presentation.FULLSCREEN &&
            CallSessionController.fullActivity.get() === activity &&
            !(activity as TRTCVideoCallActivity).isFinishing
            && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed)) {
            activity.restoreVideoRenderFromMini()
        }
    }
}
