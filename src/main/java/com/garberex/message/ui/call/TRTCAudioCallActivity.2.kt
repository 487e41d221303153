package com.garberex.message.ui.call

import android.graphics.drawable.Drawable
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.call.CallPageEntryResolver
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.loadImage
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.giftPlayer.AlphaMode
import com.garberex.common.widget.giftPlayer.GiftVideoView
import com.garberex.message.R
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.tencent.liteav.demo.beauty.utils.ResourceUtils
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.liteav.model.TRTCAVCallImpl
import java.util.Random

/**
 * 语音通话
 *
 */
class TRTCAudioCallActivity : BaseActivity<ActivityTrtcAudioBinding>() {

    private var mITRTCAVCall: ITRTCAVCall? = null

    lateinit var mCommonViewModel: CommonViewModel

    /**是否自己接受呼叫*/
    var isSelfAccept = false

    /**用户是否接听*/
    var isAccepted = false

    /**是否登陆mqtt*/
    var isLoginMqtt = false

    /**
     * RoomId
     */
    var mRoomId: String? = null

    /**
     * inviteID
     */
    private var mInviteID: String? = null

    //父亲的ID
    var mParentId: String? = null

    //呼叫ID
    var mCallID: String? = null


    /**房间是否已经销毁*/
    var isBye = false

    /**是否存在对方,默认false*/
    private var isExistOtherPartner = false

    /**记录本次检查余额是否完成(true:余额已显示)*/
    private var balanceReady = false

    /*可以返回或者下滑*/
    private var callBack = false

    /**
     *主副播Id
     */
    var mMainBroadcasterId = ""

    /**
     * 是否已经进入房间
     */
    private var isRemoteUserEnterRoom = 0

    /**
     * 是否交换视频画面
     */
    var isSwapVideo = false

    var mLeftTime: Long = 0

    /**
     *是否已生成rtc私钥
     */
    var isCreateSign = false

    /**
     * 是否已进入充值页
     *
     */
    var isGoDepositPage = false

    /**
     * 是否通过来电推送通知进入
     * */
    var isClickOffer = false

    /**
     * 已进入补币界面
     */
    var isReimbursement = false

    // 多余金币
    var isExtraGold = 0

    var hasUpdatedBalanceAfterRecharge = false

    var token: String? = null

    /**
     * 麦克风和扬声器开关图标
     */
    private lateinit var micOpen: Drawable
    private lateinit var micClose: Drawable
    private lateinit var speakerOpen: Drawable
    private lateinit var speakerClose: Drawable

    /**
     * 保存的通话Id
     */
    private var savedCallId = ""

    /**
     * 通话权限管理
     */
    val mCallPermissionManager = CallPermissionManager()

    /**
     * Lazy, so the coordinator is built on first use. mCommonViewModel is lateinit and must be
     * assigned before then, or the access throws.
     */
    private val mBillingCoordinator by lazy { CallBillingCoordinator(mCommonViewModel) }

    /** 控制是否需要在page从后台返回显示之后刷新余额校验 */
    private var needRefreshBalanceOnResume: Boolean = false

    /**
     * 是否是recreate重建的activity
     */
    private var recreatedEntry: Boolean = false

    private var boundInviteId: String = ""

    private var mBlockedCallStartResult: Int = 0

    override fun onResume() {
        super.onResume()
        CallSessionController.onFullActivityResumed(this)
        CallMiniWindowController.refreshPermissionAndPresentation()
        refreshBalanceDisplay()
        val shouldRefreshBalance = CallSessionController.consumeBalanceRefreshPending()
        val rechargeVerificationPending = mBillingCoordinator.currentState().rechargeVerificationPending
        // 返回可见时按需刷新余额
        if ((needRefreshBalanceOnResume || shouldRefreshBalance || rechargeVerificationPending) &&
            !isFinishing && !isDestroyed
        ) {
            // Cleared before the request, so the next resume refreshes again only if something
            // sets the flag anew.
            needRefreshBalanceOnResume = false
            // A pending recharge verification takes priority over the plain balance check. Each
            // resume sends at most one of the two requests.
            if (rechargeVerificationPending) {
                requestRechargeBalanceVerification()
            } else {
                mCommonViewModel.requestCheckBalanceGold(false, true)
            }
        }
    }


    override fun init() {
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(mContext)

        val entry = CallPageEntryResolver.resolve(
            intent = intent,
            currentCallId = savedCallId,
            recreatedEntry = recreatedEntry,
            activityTypeAudio = ITRTCAVCall.TYPE_AUDIO_CALL,
            impl = requireNotNull(mITRTCAVCall)
        )
        // A nonzero rejection records the blocked id and result, cancels the pending dial request
        // and closes the page. The return skips the window flags and status bar setup for a page
        // that is already finishing.
        if (entry.rejection != 0) {
            boundInviteId = entry.callId
            mBlockedCallStartResult = entry.rejection
            // A missing "CallDialRequestId" extra is passed as an empty string rather than null.
            CallDialRequestCoordinator.cancelRequest(intent?.getStringExtra("CallDialRequestId").orEmpty())
            CallDialRequestCoordinator.showBlocked(entry.rejection)
            finish()
            return
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // FLAG_SECURE blocks screenshots and screen recording of the call page.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        initImmersionBar(false)
        ImmersionBar.with(this).apply {
            mBinding?.let { titleBar(it.toolbar) }
            init()
        }

    }

    //判断对方是否已进入房间,未进入则挂断并关闭页面
    private fun hangupIfNotEntered(com: TRTCAudioCallActivity) {
        DemoLog.d("--xxlfc", "22 isRemoteUserEnterRoom: ${com.isRemoteUserEnterRoom}")
        // Only a value other than 1 counts as "not entered". The finally block closes the page
        // even if hangup throws.
        if (com.isRemoteUserEnterRoom != 1) {
            try {
                com.mITRTCAVCall?.hangup()
            } catch (e: Exception) {
                CallTraceLogger.pageFailure(com, e)
                e.printStackTrace()
            } finally {
                com.finishActivity()
            }
        }
    }

    override fun initView() {
        // finish() in init marks the page as finishing, so a rejected entry gets no view setup
        // here.
        if (isFinishing) return
        mBinding?.apply {
            activity = this@TRTCAudioCallActivity

            //麦克风和扬声器开关图标
            micOpen = ContextCompat.getDrawable(mContext, R.drawable.ic_call_open_mic)!!
            micClose = ContextCompat.getDrawable(mContext, R.drawable.ic_call_close_mic)!!
            speakerOpen = ContextCompat.getDrawable(mContext, R.drawable.ic_call_open_speaker)!!
            speakerClose = ContextCompat.getDrawable(mContext, R.drawable.ic_call_close_speaker)!!
            // Each icon gets bounds of its minimum size. A drawable with empty bounds draws
            // nothing.
            micOpen.setBounds(0, 0, micOpen.minimumWidth, micOpen.minimumHeight)
            micClose.setBounds(0, 0, micClose.minimumWidth, micClose.minimumHeight)
            speakerOpen.setBounds(0, 0, speakerOpen.minimumWidth, speakerOpen.minimumHeight)
            speakerClose.setBounds(0, 0, speakerClose.minimumWidth, speakerClose.minimumHeight)

            // Posted so it runs after layout. Before layout the toolbar height is still 0.
            toolbar.post { alignStatusBarToToolbar(this@apply) }
            toolbar.setNavigationIcon(R.drawable.ic_call_narrow)
            toolbar.setNavigationOnClickListener { minimizeFromNavigation(this@TRTCAudioCallActivity, it) }

            //视频
            val videoView = giftVideoView
            videoView.alphaMode = AlphaMode.LeftAlphaRightColor
            //匹配中
            videoView.setVideoFromAssets("av_call_matching.mp4")
            // Reloading the asset on end loops the matching video.
            videoView.setOnVideoEndedListener {
                restartMatchingVideo(videoView)
            }

            //直接加载我的头像
            loadImage(mContext, ivMyHead, loginInfo.headPortrait, R.drawable.ic_head_default)


            //随机选取三张不重复的匹配背景图
            val array = arrayListOf("1", "2", "3", "4", "5", "6")
            var j = Random().nextInt(array.size)
            r1.setImageResource(ResourceUtils.getDrawableId("@ic_matching_${array[j]}"))
            array.removeAt(j)
            j = Random().nextInt(array.size)
            r2.setImageResource(ResourceUtils.getDrawableId("@ic_matching_${array[j]}"))
            array.removeAt(j)
            j = Random().nextInt(array.size)
            // The last pick needs no removal.
            r3.setImageResource(ResourceUtils.getDrawableId("@ic_matching_${array[j]}"))

        }

    }

    private fun alignStatusBarToToolbar(binding: com.garberex.message.databinding.ActivityTrtcAudioBinding) {
        val statusParams = binding.statusBar.layoutParams as ConstraintLayout.LayoutParams
        statusParams.height = binding.toolbar.height
        binding.statusBar.layoutParams = statusParams
    }

    private fun minimizeFromNavigation(activity: TRTCAudioCallActivity, view: View) {
        CallSessionController.minimizeExplicit(activity)
    }

    private fun restartMatchingVideo(videoView: GiftVideoView) {
        videoView.setVideoFromAssets("av_call_matching.mp4")
    }


}
