package com.garberex.message.ui.call

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants
import com.garberex.common.support.getLoginInfo
import com.garberex.common.utils.DemoLog
import com.garberex.message.billing.CallBillingCoordinator
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.CallForegroundService
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.liteav.model.TRTCAVCallListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TRTCAudioCallActivity : BaseActivity<ActivityTrtcAudioBinding>() {
    private var mITRTCAVCall: ITRTCAVCall? = null

    private var mTimeCount: Int = 0
    private var mTimeHandlerThread: HandlerThread? = null
    private var mTimeHandler: Handler? = null
    private var mTimeRunnable: Runnable? = null
    private var mediaPlayer: MediaPlayer? = null
    private var mOppositeUserModel: UserModel? = null
    private var isRemoteUserEnterRoom = 0
    private var roomId = 0
    private var tCallType = 3
    private var isPay = false
    private var mCallDisplayName: String = ""
    private var mCallDisplayAge: Int = 0
    private var mCallDisplayCity: String = ""
    private var mCallUiStarted = false
    private var mCallStartElapsedRealtime = 0L
    private var mCallForegroundServiceStarted = false
    private var mCallEnding = false
    private var mCallEndedByCore = false
    /**
     * Unique per page instance, so stopping the foreground service releases only this page's claim
     * on it.
     */
    private var mCallForegroundServiceOwnerId = "${javaClass.name}:${System.identityHashCode(this)}"
    private lateinit var mBillingUiListener: CallBillingCoordinator.UiListener
    private var boundInviteId: String = ""

    private lateinit var mTRTCAudioCallListener: TRTCAVCallListener

    private var mBlockedCallStartResult = 0

    private fun showTimeCount() {
        // Only one timer chain may run; a second call would double the tick rate.
        if (mTimeRunnable != null) return
        // Prefer the core's connect time so a reopened page shows time since connect, not since
        // the page opened. Fall back to now when the core reports 0 or less.
        mCallStartElapsedRealtime = mITRTCAVCall?.getCallConnectedElapsedRealtime()
            ?.takeIf { it > 0L }
            ?: SystemClock.elapsedRealtime()
        // Example: connected 125 s ago gives 125, shown as "02:05".
        mTimeCount = ((SystemClock.elapsedRealtime() - mCallStartElapsedRealtime) / 1_000L).toInt()
            .coerceAtLeast(0)
        mBinding?.tvTime?.text = getShowTime(mTimeCount)

        if (mTimeRunnable == null) {
            mTimeRunnable = Runnable {
                // Never lets the shown count go backwards, even if the start time moves later.
                mTimeCount = ((SystemClock.elapsedRealtime() - mCallStartElapsedRealtime) / 1_000L)
                    .toInt()
                    .coerceAtLeast(mTimeCount)
                mBinding?.let { binding ->
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.tvTime.text = getShowTime(mTimeCount)
                    }
                }
                // Re-posts itself every second until stopTimeCount removes it.
                mTimeHandler!!.postDelayed(mTimeRunnable!!, 1000)
            }
        }

        mTimeHandler?.postDelayed(mTimeRunnable ?: return, 1000)
    }

    private fun stopTimeCount() {
        mTimeHandler?.removeCallbacks(mTimeRunnable ?: return)
        mTimeRunnable = null
    }

    private fun requestRechargeBalanceVerification(needLoading: Boolean = false) {
        this.isPay = true

        val billingCoordinator = mBillingCoordinator
        // Session, call key, invite and user are captured before the async balance check, so the
        // callback can compare them with the state when the result arrives.
        val expectedSessionId = billingCoordinator.currentState().sessionId
        val expectedCallKey = CallRuntimeState.snapshot().sessionKey
        val expectedInviteId = boundInviteId
        val expectedUserId = getLoginInfo().getUserId()
        mCommonViewModel.requestCheckBalanceGold(needLoading = needLoading) {
            requestBalanceVerification(
                expectedSessionId = expectedSessionId,
                billingCoordinator = billingCoordinator,
                expectedCallKey = expectedCallKey,
                expectedUserId = expectedUserId,
                expectedInviteId = expectedInviteId
            )
        }
    }

    private fun bindCallUserInfo() {
        val remoteName = mOppositeUserModel?.userName.orEmpty().trim()
        val displayName = mCallDisplayName.takeIf { it.isNotBlank() } ?: remoteName
        // An age of 0 or less counts as unknown and hides the age text.
        val ageText = mCallDisplayAge
            .takeIf { it > 0 }
            ?.let { "${it}岁" }
            .orEmpty()
        val hasName = displayName.isNotBlank()
        val hasCity = mCallDisplayCity.isNotBlank()
        val hasAge = ageText.isNotBlank()
        val showMeta = hasCity || hasAge
        val showInfo = hasName || showMeta

        mBinding?.apply {
            tvName.text = displayName
            tvName.visibility = if (hasName) View.VISIBLE else View.GONE

            ivCallLocation.visibility = if (hasCity) View.VISIBLE else View.GONE
            tvCallCity.text = mCallDisplayCity
            tvCallCity.visibility = if (hasCity) View.VISIBLE else View.GONE
            tvCallSeparator.visibility = if (hasCity && hasAge) View.VISIBLE else View.GONE
            tvCallAge.text = ageText
            tvCallAge.visibility = if (hasAge) View.VISIBLE else View.GONE

            viewCallInfoGap.visibility = if (hasName && showMeta) View.VISIBLE else View.GONE
            llCallMeta.visibility = if (showMeta) View.VISIBLE else View.GONE

            val shouldShow = mCallUiStarted && showInfo
            // Fades in only on the change from hidden to shown, so repeated binds don't restart
            // the animation.
            if (shouldShow && llUserInfo.visibility != View.VISIBLE) {
                llUserInfo.alpha = 0f
                llUserInfo.visibility = View.VISIBLE
                llUserInfo.animate()
                    .alpha(1f)
                    .setDuration(180)
                    .start()
            } else if (!shouldShow) {
                llUserInfo.animate().cancel()
                llUserInfo.visibility = View.GONE
            }
        }
    }

    @SuppressLint("DefaultLocale")
    internal fun getShowTime(count: Int): String {
        // Minutes are not capped at 59: 3700 s gives "61:40".
        val showTime = String.format("%02d:%02d", count / 60, count % 60)
        return showTime
    }


    internal fun finishActivity() {
        (TRTCAVCallImpl.sharedInstance(mContext) as TRTCAVCallImpl)
            .setWaitingLastActivityFinished(true)
        finish()
    }

    private fun initPostTask(){
    }

    private fun dealOnUserEnterRoom(userId: String) {
        isRemoteUserEnterRoom = 1
        DemoLog.d("--xxlfc", "33 isRemoteUserEnterRoom: " + isRemoteUserEnterRoom);
        runOnUiThread {
            if (mITRTCAVCall?.getCallConnectionState() == 2) {
                showCallingView()
            }
            ProfileManager.getInstance().getUserInfoByUserId(userId, userInfoCallback(this,userId))
        }
    }

    override fun onBackPressed() {
        CallSessionController.minimizeExplicit(this)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        CallSessionController.onUserLeaveHint(this)
    }

    override fun finish() {
        CallTraceLogger.finishRequested(this, "TRTCAudioCallActivity.finish")
        // Keep the call running when the page closes for another session or a blocked start
        val preserveCall = CallSessionController.consumePreserveCallOnFinish(this) ||
            CallRuntimeState.hasDifferentActiveSession(boundInviteId) ||
            CallSessionController.hasDifferentCoreSession(this, boundInviteId) ||
            mBlockedCallStartResult != 0
        CallTraceLogger.finishDecision(this, preserveCall, boundInviteId)
        if (!preserveCall) {
            mBillingCoordinator.currentState().sessionId
                ?.takeIf { it.isNotBlank() }
                ?.let { sessionId ->
                    mBillingCoordinator.stopForCall(sessionId)
                }
            CallSessionController.endSession()
        }
        // Set even when the call is preserved.
        mCallEnding = true
        if (!preserveCall && mCallForegroundServiceStarted) {
            mCallForegroundServiceStarted = false
            CallForegroundService.stop(this, mCallForegroundServiceOwnerId)
        }
        stopTimeCount()
        mConnectionPrompt.release()

        try {
            // When the core already ended the call, no second hangup is sent.
            if (!preserveCall && !mCallEndedByCore) {
                mITRTCAVCall?.hangup(boundInviteId)
            }
        } catch (e: Exception) {
            CallTraceLogger.pageFailure(this, e)
            e.printStackTrace()
        }
        super.finish()
        // When the controller takes over the outgoing alert player, the reference is dropped so
        // the stop and release below skip it.
        if (preserveCall && CallSessionController.retainOutgoingAlertForUiClose(mediaPlayer, boundInviteId)) {
            mediaPlayer = null
        }
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        Constants.setCurrentAVCallUserID("")
        try {
            mITRTCAVCall?.removeListener(mTRTCAudioCallListener)
        } catch (e: Exception) {
            CallTraceLogger.pageFailure(this, e)
            e.printStackTrace()
        }
        mTimeHandlerThread?.quit()
        LiveEventBus.get("refreshBalance").post(null)
        if (!preserveCall) {
            // The IM room is left only when the call really ends.
            LiveEventBus.get("exitIMRoom").post(this.roomId)
        }
    }

    override fun onDestroy() {
        CallTraceLogger.lifecycle(this, "destroy_enter")
        mBillingCoordinator.detach(mBillingUiListener)
        // Same hand-off as in finish: a retained player is not stopped here.
        if (CallSessionController.retainOutgoingAlertForUiClose(mediaPlayer, boundInviteId)) {
            mediaPlayer = null
        }
        // Player errors are ignored so the rest of teardown still runs.
        runCatching { mediaPlayer?.stop() }
        runCatching { mediaPlayer?.release() }
        mediaPlayer = null
        stopTimeCount()
        mITRTCAVCall?.removeListener(mTRTCAudioCallListener)
        mTimeHandlerThread?.quitSafely()
        super.onDestroy()
        // The quick-dating id is reset only for call types 1 and 2, and only when no call is
        // active.
        if ((tCallType == 1 || tCallType == 2)
            && !CallRuntimeState.snapshot().active) NetWorkConstants.setQuickDating_WINNER_Id(0)
    }

    private fun finishFromCallCore() {
        CallTraceLogger.finishRequested(this, "TRTCAudioCallActivity.finishFromCallCore")
        // Set before finishing so finish() skips the hangup.
        mCallEndedByCore = true
        CallSessionController.endSessionIfMatches(boundInviteId)
        // Skips a second finish when the page is already closing.
        if (!isFinishing) {
            finishActivity()
        }
    }

}
