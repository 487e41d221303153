/*
 * This ARouter interceptor gates navigation to call-related routes. Quick matching, explicit chat
 * routes and the call screens each post their checks to the main thread and return at once. Every
 * posted block ends in exactly one onContinue or onInterrupt. Call screens also run an
 * outgoing-dial preflight and may get a fade transition. Any other path is continued
 * synchronously.
 */
package com.garberex.common.call

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.garberex.common.utils.ActivityPageManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.TRTCAVCallImpl

class CallTransitionInterceptor: IInterceptor {
    companion object {
        /**
         * The resumed-activity lookup and the coordinator calls run through this main-looper
         * handler, whatever thread process is called on.
         */
        private val MAIN_HANDLER = Handler(Looper.getMainLooper())
        private val CALL_PATHS = setOf(
            "/message/CallActivity",
            "/message/TRTCAudioCallActivity",
            "/message/TRTCVideoCallActivity"
        )
        /**
         * These are simple class names checked against the resumed activity, to tell whether
         * navigation starts from a call screen.
         */
        private val CALL_ACTIVITY_NAMES = setOf(
            "CallActivity",
            "TRTCAudioCallActivity",
            "TRTCVideoCallActivity"
        )
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        if (postcard.path == "/message/CallQuickMatingActivity") {
            MAIN_HANDLER.post {
                val current = ActivityPageManager.getInstance().getCurrentResumedActivity()
                if (current != null && CallQuickMatchCoordinator.canEnter(current)) {
                    callback.onContinue(postcard)
                } else {
                    callback.onInterrupt(IllegalStateException("Quick matching is blocked by another call"))
                }
            }
            // The early return keeps the route from also reaching the final else and being
            // continued twice.
            return
        }

        if (CallChatNavigation.requiresDispatch(postcard)) {
            MAIN_HANDLER.post {
                CallChatNavigation.onExplicitRoute(postcard)
                callback.onContinue(postcard)
            }
            return
        }

        if (CALL_PATHS.contains(postcard.path)) {
            MAIN_HANDLER.post {
                val current = ActivityPageManager.getInstance().getCurrentResumedActivity()
                // A missing extra defaults to 1, so only an explicit callType of 2 can enter the
                // preflight.
                val callType = postcard.extras.getInt("callType", 1)
                // Only fresh outgoing dials (not invites or follow-up calls) are preflight-checked
                if (
                    callType == 2 &&
                    postcard.extras.getString("CallInviteId").orEmpty().isBlank() &&
                    !postcard.extras.getBoolean("avCallAfterCall", false) &&
                    postcard.path != "/message/CallActivity" &&
                    current != null
                ) {
                    // Any nonzero result counts as blocked and is handed to showBlocked before the
                    // route is interrupted.
                    val blockReason = TRTCAVCallImpl.sharedInstance(current).getOutgoingCallStartResult()
                    if (blockReason != 0) {
                        CallDialRequestCoordinator.showBlocked(blockReason)
                        callback.onInterrupt(IllegalStateException("Another call owns the session"))
                        return@post
                    }
                    // A blank request id skips validateLaunch below, so the launch proceeds
                    // without that check.
                    val dialRequestId = postcard.extras.getString("CallDialRequestId").orEmpty()
                    val requestedUserId = (postcard.extras.getSerializable("user_model") as? UserModel)?.userId.orEmpty()
                    // CallActivity is excluded above, so only the audio page (1) and the video
                    // page (2) reach this point. For example, the video route expects 2.
                    val expectedType = if (postcard.path == "/message/TRTCAudioCallActivity") {
                        1
                    } else {
                        2
                    }
                    if (
                        dialRequestId.isNotBlank() &&
                        !CallDialRequestCoordinator.validateLaunch(
                            dialRequestId,
                            requestedUserId,
                            expectedType
                        )
                    ) {
                        callback.onInterrupt(IllegalStateException("Outgoing preflight expired"))
                        return@post
                    }
                }
                // A call started from another call screen keeps the default animation. A fade is
                // applied only when leaving a resumed, non-finishing, non-call page.
                val isCallPage = current != null && CALL_ACTIVITY_NAMES.contains(current.javaClass.simpleName)

                if (current != null && !isCallPage && !current.isFinishing) {
                    val optionsCompat = ActivityOptionsCompat.makeCustomAnimation(
                        current,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                    postcard.withOptionsCompat(optionsCompat)
                }

                callback.onContinue(postcard)
            }
        } else {
            callback.onContinue(postcard)
        }
    }

    /**
     * The interceptor needs no setup; all its state lives in the companion object.
     */
    override fun init(context: Context?) {
    }
}
