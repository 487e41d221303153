/*
 * Runs the quick-match screen, where the user asks to be paired with a partner for an audio or
 * video call. A tap on the main button takes a ticket from CallQuickMatchCoordinator and checks
 * authentication for users with sex 2. It then requests runtime permissions, asks CommonViewModel
 * for eligibility and asks MessageViewModel for candidates; each async result is dropped unless
 * its ticket is still the one held in quickRequest. With candidates, polling starts, a 60-second
 * countdown runs and the list is posted on the QuickMating_PollCall bus, and a successful
 * aVFitData result replaces this page with the call page. Failures, back presses and coordinator
 * stops all go through stopOwnQuickMatch or clearQuickMatchUi, while an eligibility status of 2
 * opens the recharge and payment dialogs.
 */
package com.garberex.message.ui.call

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.call.CallQuickMatchCoordinator
import com.garberex.common.call.CallQuickMatchGate
import com.garberex.common.navigation.navigateReplacing
import com.garberex.common.network.AndroidScheduler
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.message.R
import com.garberex.message.bean.QuickDatingUsersRootBean
import com.garberex.message.bean.SpeedManListBean
import com.garberex.message.databinding.ActivityCallQuickMatingBinding
import com.garberex.message.ui.dialog.SpeedDatingDialog
import com.garberex.message.viewModel.MessageViewModel
import com.garberex.message.widget.myBubbleView.BullbeData
import com.garberex.message.widget.myBubbleView.OnCommonCallBack
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.TRTCAVCallImpl
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registered under this ARouter path; the call type comes from the "type" extra and defaults to 1
 * (audio).
 */
@Route(path = "/message/CallQuickMatingActivity")
class CallQuickMatingActivity : BaseActivity<ActivityCallQuickMatingBinding>(),
    View.OnClickListener {
    /**
     * Serves page data, the ticketed candidate lookup and the match result (aVFitData);
     * CommonViewModel serves eligibility, balance and payment requests.
     */
    private val mViewModel: MessageViewModel by viewModel()
    private val mCommonViewModel: CommonViewModel by viewModel()
    private var callType = 1 // 1-音频 2-视频
    /**
     * True while the waiting UI is shown. showWaitUI and the aVFitData observer set and clear it,
     * and canPrepareQuickMatch refuses to continue while it is true.
     */
    private var onCalling = false
    /**
     * Ticket of the match this page is preparing or waiting on; null means idle. Async callbacks
     * compare their own ticket or id against this field, so once it is cleared, late results from
     * an abandoned attempt are ignored.
     */
    private var quickRequest: CallQuickMatchGate.Ticket? = null
    /**
     * Subscription to the permission request, disposed on clear and on destroy so that a late
     * grant cannot resume a cancelled attempt.
     */
    private var quickPermission: Disposable? = null
    /**
     * Countdown subscription from startTimerTask, disposed whenever the waiting UI is turned off.
     */
    private var quickCountdown: Disposable? = null
    /**
     * Explanation dialog shown next to the permission request, kept so it can be dismissed when
     * the attempt is cleared.
     */
    private var quickPermissionDialog: Dialog? = null
    /**
     * Set only by the background-waiting button; onDestroy then skips cancelling the ticket, so
     * matching continues after the page closes.
     */
    private var keepMatchingOnClose = false
    /**
     * Coroutine jobs returned by the eligibility and candidate requests, cancelled together in
     * clearQuickMatchUi and onDestroy.
     */
    private val quickJobs = mutableListOf<Job>()
    /**
     * The coordinator calls this when a match is stopped elsewhere. It ignores ids of other
     * tickets and only clears this page's UI, without calling cancelFromPage again.
     */
    private val quickStopListener = CallQuickMatchCoordinator.Listener { id ->
        if (quickRequest?.id == id) clearQuickMatchUi()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_call_quick_mating
    }

    /**
     * When the coordinator refuses entry, the page finishes at once, before the listener is
     * registered or the toolbar is built.
     */
    override fun init() {
        if (!CallQuickMatchCoordinator.canEnter(this)) {
            finish()
            return
        }
        CallQuickMatchCoordinator.addListener(quickStopListener)
        initImmersionBar(false)
        // The close icon goes through onBackPressed so that an in-flight match is stopped; the
        // rules label sends its clicks to onClick.
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.run {
                titleBar(clToolbar)
                toolbarLine.visibility = View.GONE
                toolbar.run {
                    setNavigationIcon(R.drawable.ic_icon_spsp_close)
                    setNavigationOnClickListener {
                        onBackPressed()
                    }
                }
                // Placeholder title; initData replaces it with the audio or video title once
                // callType is known.
                tvTitle.text = "视频速配"
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                tvSure.text = "规则"
                tvSure.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                tvSure.visibility = View.VISIBLE
                tvSure.setOnClickListener(this@CallQuickMatingActivity)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.run {
            activity = this@CallQuickMatingActivity
            // Decodes the animation asset asynchronously and parks it on frame 0; a decode error
            // leaves svga without a video item.
            val parser = SVGAParser(mContext)
            parser.decodeFromAssets("quickMating.svga", object : SVGAParser.ParseCompletion {
                override fun onError() {
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svga.setVideoItem(videoItem)
                    svga.stepToFrame(0, true)
                }
            })
        }
    }

    /**
     * Reads the call type, sets labels to match it, subscribes to the bus events for this page's
     * ticket, then requests the rank user list.
     */
    override fun initData() {
        mBinding?.run {
            intent?.extras?.run {
                callType = getInt("type", 1)
            }
            // callType 1 gets the voice labels; any other value gets the video labels.
            toolbarLayout.tvTitle.text = if (callType == 1) "语音速配" else "视频速配"
            tvQuickMating.text = if (callType == 1) "立即语音聊天" else "立即视频聊天"
            // An event carrying this page's ticket id ends the waiting state without leaving the
            // page; events with other ids are ignored.
            LiveEventBus.get<Any>("QuickMating_CALL_STATE").observe(this@CallQuickMatingActivity) {
                if (it == quickRequest?.id) {
                    showWaitUI(false)
                }
            }
            LiveEventBus.get<Any>("QuickMating_USER").observe(this@CallQuickMatingActivity) {
                //取消速配后返回上一页
                if (it == quickRequest?.id) {
                    // onBackPressed here also calls stopOwnQuickMatch before the page closes.
                    onBackPressed()
                }
            }
        }
        mViewModel.requestGetRankUserList(myInfo.userId)
    }

    override fun initViewModel() {
        mBinding?.run {
            // The loader shows only when the event asks for it; otherwise it is forced off.
            mViewModel.loadingLiveData.observe(this@CallQuickMatingActivity) {
                if (it.needLoading) {
                    showLoading(it.loading)
                } else {
                    showLoading(false)
                }
            }
            // A result means a partner was found. The waiting state ends, and once the partner's
            // profile loads this page is replaced by the call page. If the profile lookup fails,
            // the match is stopped and the page returns to idle.
            mViewModel.aVFitData.observe(this@CallQuickMatingActivity) {
                // Only STATE_SUCCESS and STATE_FAILED are handled; any other state leaves the UI
                // as it is.
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let {
                        onCalling = false
                        ProfileManager.getInstance().getUserInfoByUserId(
                            it.userId.toString(),
                            object : ProfileManager.GetUserInfoCallback {
                                override fun onSuccess(model: UserModel) {
                                    val trtcAVCallImpl = TRTCAVCallImpl.sharedInstance(mContext)
                                    (trtcAVCallImpl as TRTCAVCallImpl).setWaitingLastActivityFinished(
                                        false
                                    )
                                    // callType 1 opens the audio page and any other value opens
                                    // the video page. Both pass the match bean and the loaded
                                    // profile, and navigateReplacing keeps this page from staying
                                    // underneath.
                                    if (callType == 1) {
                                        ARouter.getInstance()
                                            .build("/message/TRTCAudioCallActivity")
                                            .withInt("cardCount", it.cardCount)
                                            .withInt("callType", 2)
                                            .withBoolean("avCallMatching", true)
                                            .withSerializable("callQuickMatingAvFitBean", it)
                                            .withSerializable("callQuickMatingUserBean", model)
                                            .navigateReplacing(this@CallQuickMatingActivity)
                                    } else {
                                        ARouter.getInstance()
                                            .build("/message/TRTCVideoCallActivity")
                                            .withInt("cardCount", it.cardCount)
                                            .withInt("callType", 2)
                                            .withBoolean("avCallMatching", true)
                                            .withSerializable("callQuickMatingAvFitBean", it)
                                            .withSerializable("callQuickMatingUserBean", model)
                                            .navigateReplacing(this@CallQuickMatingActivity)
                                    }
                                }

                                override fun onFailed(code: Int, msg: String) {
                                    // The profile callback may arrive off the main thread, so the
                                    // stop is posted to the UI thread.
                                    runOnUiThread { stopOwnQuickMatch() }
                                }
                            })
                    }
                } else if (it.dataState == DataState.STATE_FAILED) {
                    // stopOwnQuickMatch already sets svga to GONE through showWaitUI(false). The
                    // following lines then set it to INVISIBLE, so after a failure it keeps its
                    // layout space.
                    stopOwnQuickMatch()
                    onCalling = false
                    tvTip.visibility = View.GONE
                    svga.visibility = View.INVISIBLE
                    tvQuickMating.text = if (callType == 1) "立即语音聊天" else "立即视频聊天"
                }
            }
            // The rule text answers the request made in onClick and is shown in SpeedDatingDialog
            // with an empty callback.
            mViewModel.speedRuleData.observe(this@CallQuickMatingActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let {
                        SpeedDatingDialog(
                            mContext,
                            callType,
                            it.speedRuleTxt
                        ) {
                        }.show()
                    }
                }
            }
            // 发起速配
            mViewModel.creatSpeedDating.observe(this@CallQuickMatingActivity) {
                // Enters the background-waiting state (type 1). Its button label lets the user
                // leave the page while matching continues.
                if (it.dataState == DataState.STATE_SUCCESS) {
                    NetWorkConstants.QUICK_DATING_WATING_TAG = callType.toString()
                    showWaitUI(true)
                }
            }
            // 请求速配用户列表
            mViewModel.speedManListData.observe(this@CallQuickMatingActivity) {
                // Candidate list from requestGetSpeedManList, which is sent once isWhiteList
                // succeeds; an empty list or STATE_EMPTY only shows the busy toast.
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.run {
                        if (isEmpty()) {
                            mViewModel.showToast("用户都在忙，请稍后再试!")
                            return@observe
                        }
                        NetWorkConstants.QUICK_DATING_WATING_TAG = callType.toString()
                        // type 2 starts the 60-second countdown; the bean posted below carries the
                        // call type and users but no ticket.
                        showWaitUI(true, 2)
                        // 创建轮询呼叫
                        val quickDatingUsersRootBean =
                            QuickDatingUsersRootBean(
                                callType,
                                this
                            )
                        LiveEventBus.get<Any>("QuickMating_PollCall")
                            .post(quickDatingUsersRootBean)
                    }
                } else if (it.dataState == DataState.STATE_EMPTY) {
                    // 用户都在忙，请稍后再试
                    mViewModel.showToast("用户都在忙，请稍后再试!")
                }
            }
            // Ticketed candidate result. The request object must be a CallQuickMatchGate.Ticket
            // that still passes canPrepareQuickMatch, or the result is dropped.
            mViewModel.quickMatchCandidatesData.observe(this@CallQuickMatingActivity) { result ->
                val ticket = result.request as? CallQuickMatchGate.Ticket ?: return@observe
                if (!canPrepareQuickMatch(ticket)) return@observe
                showLoading(false)
                val users = result.result.result
                if (result.result.dataState == DataState.STATE_SUCCESS && !users.isNullOrEmpty()) {
                    // The coordinator must accept polling before the UI switches to waiting; a
                    // refusal cancels the ticket and returns to idle.
                    if (!CallQuickMatchCoordinator.startPolling(ticket, this@CallQuickMatingActivity)) {
                        stopOwnQuickMatch()
                        return@observe
                    }
                    // Holds the call type as text; initBubbleView reads this tag to decide whether
                    // bubble taps open profiles.
                    NetWorkConstants.QUICK_DATING_WATING_TAG = callType.toString()
                    showWaitUI(true, 2)
                    // The posted bean carries the ticket, so listeners can tie later call-state
                    // and user events back to quickRequest.id.
                    LiveEventBus.get<Any>("QuickMating_PollCall").post(
                        QuickDatingUsersRootBean(callType, users, ticket)
                    )
                } else {
                    stopOwnQuickMatch()
                    // A failed request with no list stops silently; the busy toast appears only
                    // for STATE_EMPTY or an empty list.
                    if (result.result.dataState == DataState.STATE_EMPTY || users?.isEmpty() == true) {
                        mViewModel.showToast("用户都在忙，请稍后再试")
                    }
                }
            }
            // 用户列表头像气泡
            mViewModel.speedManShowListData.observe(this@CallQuickMatingActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.run {
                        initBubbleView(this)
                    }
                }
            }
            // 白名单状态
            mViewModel.isWhiteList.observe(this@CallQuickMatingActivity) {
                // Any non-null success result triggers the candidate list request, whatever its
                // content.
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.run {
                        mViewModel.requestGetSpeedManList(myInfo.userId)
                    }
                }
            }

            // 余额校验与付费用户状态拦截
            mCommonViewModel.loadingLiveData.observe(this@CallQuickMatingActivity) {
                if (it.needLoading) {
                    showLoading(it.loading)
                } else {
                    showLoading(false)
                }
            }
            // Eligibility gate between permissions and the candidate lookup; canPrepareQuickMatch
            // drops stale tickets first.
            mCommonViewModel.quickMatchEligibilityData.observe(this@CallQuickMatingActivity) { result ->
                val ticket = result.request as? CallQuickMatchGate.Ticket ?: return@observe
                if (!canPrepareQuickMatch(ticket)) return@observe
                // Success with status 1 means the user may match, so the candidate request starts
                // and its job is tracked in quickJobs.
                if (result.result.dataState == DataState.STATE_SUCCESS && result.result.result?.status == 1) {
                    quickJobs.add(mViewModel.requestQuickMatchCandidates(ticket)); return@observe
                }
                // Every other outcome ends the attempt. Status 2 also shows the low-balance toast
                // and loads recharge packages, which then reach showFirstRechargeDialog through
                // goldQueryListData.
                stopOwnQuickMatch()
                if (result.result.result?.status == 2) {
                    mCommonViewModel.showToast("金币余额不足")
                    mCommonViewModel.requestGoldQueryList(1)
                }
            }
            // 获取充值页面首充和充值套餐数据
            mCommonViewModel.goldQueryListData.observe(this@CallQuickMatingActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.run {
                        showFirstRechargeDialog(this)
                    }
                }
            }
            // The created order number is written into subPayParams. That lateinit field must
            // already be assigned by showFirstRechargeDialog or showRechargeDialog, which both do
            // so before requesting the order.
            mCommonViewModel.walletCreateOrderData.observe(this@CallQuickMatingActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.run {
                        subPayParams.merchantOrderNo = data
                        mCommonViewModel.requestSubPay(subPayParams)
                    }
                }
            }
            mCommonViewModel.subPayData.observe(this@CallQuickMatingActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.run {
                        // Records this page as the WeChat pay origin before payment starts.
                        // payType 1 uses the WeChat fields, 2 uses the Alipay body, and other
                        // values start nothing.
                        Constants.wechatPay = WechatPay.CallQuickMatingActivity
                        when (subPayParams.payType) { // 支付类型（1微信2支付宝）
                            1 -> {
                                wxPay(
                                    mContext,
                                    partnerid,
                                    prepayid,
                                    noncestr,
                                    timestamp,
                                    sign
                                )
                            }

                            2 -> {
                                alipayPay(this@CallQuickMatingActivity, body)
                            }
                        }
                    }
                }
            }
            mCommonViewModel.checkBalanceGoldData.observe(this@CallQuickMatingActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // Updates the open recharge dialog; a null balance shows as "0", and nothing
                    // happens when no dialog has been built.
                    rechargeBeanBottomDialog?.setBalance(it.result?.data ?: "0")
                }
            }
        }
    }

    /**
     * Resets local state only: jobs, the permission subscription and dialog, the countdown, the
     * ticket, the loader and the waiting UI. It does not notify the coordinator, so it is used
     * where the coordinator already knows; stopOwnQuickMatch wraps it otherwise.
     */
    private fun clearQuickMatchUi() {
        quickJobs.forEach { it.cancel() }; quickJobs.clear()
        quickPermission?.dispose(); quickPermission = null
        quickPermissionDialog?.dismiss(); quickPermissionDialog = null
        quickCountdown?.dispose(); quickCountdown = null
        quickRequest = null
        showLoading(false); showWaitUI(false)
    }

    private fun stopOwnQuickMatch() {
        // Cancels with the coordinator first, while quickRequest still holds the ticket;
        // clearQuickMatchUi then nulls the field.
        quickRequest?.let { CallQuickMatchCoordinator.cancelFromPage(it.id, this) }
        clearQuickMatchUi()
    }

    /**
     * Guards each async step. It returns false with no side effects for a stale ticket, a closing
     * page, an active waiting state, or a ticket that has already become the coordinator's current
     * call. If the coordinator refuses preparation, local state is cleared and false is returned.
     */
    private fun canPrepareQuickMatch(ticket: CallQuickMatchGate.Ticket): Boolean {
        if (quickRequest != ticket || isFinishing || isDestroyed || onCalling ||
            CallQuickMatchCoordinator.currentCall()?.ticket == ticket
        ) return false
        if (!CallQuickMatchCoordinator.canPrepare(ticket, this)) {
            clearQuickMatchUi(); return false
        }
        return true
    }

    /**
     * Reached from the toolbar icon, bus events and the end of the countdown, because
     * dispatchKeyEvent swallows the hardware back key.
     */
    override fun onBackPressed() {
        stopOwnQuickMatch()
        super.onBackPressed()
    }

    /**
     * true为匹配中
     * false为取消匹配
     */
    private fun showWaitUI(isCall: Boolean = true, type: Int = 1) {
        // With isCall false, the countdown is disposed and the idle label restored. With isCall
        // true, type 2 shows the countdown label and starts the timer; any other type shows the
        // background-waiting label that the click handler checks for.
        if (!isCall) {
            quickCountdown?.dispose(); quickCountdown = null
        }
        if (isCall) {
            onCalling = true
            if (type == 2) {
                mBinding?.tvQuickMating?.text = "速配中 (60s)"
                startTimerTask()
            } else {
                mBinding?.tvQuickMating?.text = "后台等待..."
            }
            mBinding?.tvTip?.visibility = View.VISIBLE
            mBinding?.svga?.visibility = View.VISIBLE
        } else {
            onCalling = false
            mBinding?.tvQuickMating?.text =
                if (callType == 1) "立即语音聊天" else "立即视频聊天"
            mBinding?.tvTip?.visibility = View.GONE
            mBinding?.svga?.visibility = View.GONE
        }
    }

    /**
     * Counts down only for the current ticket; it returns without a timer when quickRequest is
     * null.
     */
    private fun startTimerTask() {
        quickCountdown?.dispose()
        val requestId = quickRequest?.id ?: return
        // intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60, the first at once and the rest
        // one per second, observed on the main thread.
        Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidScheduler.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    quickCountdown = d
                }

                override fun onNext(t: Long) {
                    // Ticks from an earlier ticket or a closing page are ignored; the subscription
                    // stays until it is disposed.
                    if (quickRequest?.id != requestId || isFinishing || isDestroyed) return
                    // Once the coordinator marks the ticket accepted, the waiting UI is dropped,
                    // and with it the countdown.
                    if (CallQuickMatchCoordinator.isAccepted(requestId, this@CallQuickMatingActivity)) {
                        showWaitUI(false)
                        return
                    }
                    // Example: t=0 shows 60s, t=59 shows 1s, and t=60 leaves through
                    // onBackPressed, which cancels the ticket.
                    if (t == 60L) {
                        //计时结束直接返回界面
                        mBinding?.tvQuickMating?.text = if (callType == 1) "立即语音聊天" else "立即视频聊天"
                        onBackPressed()
                    } else {
                        mBinding?.tvQuickMating?.text = "速配中 (${60 - t}s)"
                    }
                }

                override fun onError(e: Throwable) {
                }

            })
    }

    /**
     * The main button acts by state. A running countdown ignores taps, background waiting closes
     * the page and keeps matching, and otherwise a new attempt starts.
     */
    override fun click(view: View) {
        mBinding?.run {
            if (view == clQuickMating) {
                if (onCalling && tvQuickMating.text.toString().contains("速配中")) {
                    return
                } else if (onCalling && tvQuickMating.text.toString() == "后台等待...") {
                    // 切换到后台页面
                    NetWorkConstants.QUICK_DATING_WATING_TAG = callType.toString()
                    // Stops onDestroy from cancelling the ticket, so the match keeps running after
                    // finish.
                    keepMatchingOnClose = true
                    finish()
                    return
                } else {
                    // A ticket without the waiting UI means permissions, eligibility or candidates
                    // are still pending.
                    if (quickRequest != null) {
                        showToast("正在准备通话，请稍候")
                        return
                    }
                    // begin may return null; nothing is set then, and the tap does nothing.
                    val ticket = CallQuickMatchCoordinator.begin(this@CallQuickMatingActivity, callType) ?: return
                    quickRequest = ticket
                    val info = myInfo
                    // 检查认证状态
                    if (info.sex == 2) {
                        if (info.isReal != 1 || info.status != 2) {
                            stopOwnQuickMatch()
                            CompleteAuthenticationDialog(
                                mContext
                            ) { which ->
                                if (which == 1) {
                                    ARouter.getInstance()
                                        .build("/mine/RealPeopleAuthenticationActivity")
                                        .navigation()
                                } else if (which == 2) {
                                    if (info.isReal == 1) {
                                        ARouter.getInstance()
                                            .build("/mine/PersonalAuthenticationActivity")
                                            .navigation()
                                    } else {
                                        showToast("请先进行真人认证")
                                    }
                                }
                            }.show()
                            return
                        }
                    }
                    // Audio asks for storage and microphone, and video adds the camera. The
                    // explanation dialog is kept in quickPermissionDialog so that clearing the
                    // attempt can dismiss it.
                    var permissDialog: PermissInfoAlertDialog? = null
                    val permissions: Observable<Boolean> = if (callType == 1) {
                        val permissionList = arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO
                        )
                        permissDialog = PermissionUtils.checkPermissionWithDialog(
                            this@CallQuickMatingActivity,
                            permissionList,
                            "读写权限:用于音视频解码和配置信息的缓存；\n音频权限:用于聊天时语音通话"
                        )
                        quickPermissionDialog = permissDialog
                        RxPermissions(this@CallQuickMatingActivity).request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO
                        )
                    } else {
                        val permissionList = arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                        )
                        permissDialog = PermissionUtils.checkPermissionWithDialog(
                            this@CallQuickMatingActivity,
                            permissionList,
                            "存储权限:用于音视频解码和配置信息的缓存；\n音频权限:用于聊天时语音通话;\n相机权限:用于聊天时视频通话给;"
                        )
                        quickPermissionDialog = permissDialog
                        RxPermissions(this@CallQuickMatingActivity).request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                        )
                    }
                    // RxPermissions emits true only when every requested permission is granted.
                    // The stale-ticket check runs first, so a result for an abandoned attempt
                    // changes nothing.
                    quickPermission = permissions.subscribe { aBoolean: Boolean ->
                        if (!canPrepareQuickMatch(ticket)) {
                            return@subscribe
                        }
                        permissDialog?.dismiss()
                        if (aBoolean) {
                            // Granted: the loader shows and the eligibility request starts,
                            // continuing in quickMatchEligibilityData.
                            showLoading(true)
                            quickJobs.add(mCommonViewModel.requestQuickMatchEligibility(ticket))
                        } else {
                            // Denied: the attempt ends and a dialog explains the needed
                            // permissions; which 2 opens the system settings.
                            stopOwnQuickMatch()
                            val dialog = OpenPermissionDialog(
                                mContext,
                                if (callType == 1) "语音通话需要读取储存卡、录音权限" else "视频通话需要读取储存卡、相机、录音权限"
                            ) { which ->
                                if (which == 2) {
                                    AppUtil.toSettings(mContext)
                                }
                            }
                            dialog.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Kept so that checkBalanceGoldData can fill in the balance after the dialog is shown.
     */
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null
    /**
     * Assigned when a package and pay type are chosen, and read by the order and pay observers.
     */
    private lateinit var subPayParams: SubPayParams
    /**
     * findLast picks the last package with saleType 3 and isShowSale 1 as the first-recharge
     * offer; without one, the normal package list opens. In the offer dialog, which 1 pays for it
     * directly and which 2 falls back to the full list.
     */
    private fun showFirstRechargeDialog(list: List<GoldSetMealItemBean>) {
        val firstGoldSetMealItemBean =
            list.findLast { it.saleType == 3 && it.isShowSale == 1 }
        if (firstGoldSetMealItemBean != null) {
            FirstRechargeDialog(
                mContext,
                firstGoldSetMealItemBean
            ) { dialog, which ->
                if (which == 1) {
                    val payType = arrayListOf(
                        DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true),
                        DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false)
                    )
                    PayBottomDialog(
                        mContext,
                        firstGoldSetMealItemBean.price.toString(),
                        payType
                    ) {
                        dialog.dismiss()
                        // Set before the order request so that walletCreateOrderData can attach
                        // the order number to it.
                        subPayParams = SubPayParams(
                            loginInfo.userId,
                            firstGoldSetMealItemBean.price,
                            1,
                            "",
                            it
                        )
                        mCommonViewModel.requestWalletCreateOrder(firstGoldSetMealItemBean.id, it)
                    }.show()
                } else if (which == 2) {
                    showRechargeDialog(list)
                }
            }.show()
        } else {
            showRechargeDialog(list)
        }
    }

    private fun showRechargeDialog(list: List<GoldSetMealItemBean>) {
        // Choosing a package fills subPayParams and creates the order. The balance request goes
        // out before the dialog shows and is answered through checkBalanceGoldData.
        rechargeBeanBottomDialog = RechargeBeanBottomDialog(
            mContext,
            list, { bean, payType ->
                subPayParams = SubPayParams(
                    loginInfo.userId,
                    bean.price,
                    1,
                    "",
                    payType
                )
                mCommonViewModel.requestWalletCreateOrder(bean.id, payType)
            }) {

        }
        mCommonViewModel.requestCheckBalanceGold()
        rechargeBeanBottomDialog?.show()
    }

    /**
     * Each user becomes a bubble with its avatar, its userId as text and an empty third field.
     */
    private fun initBubbleView(speedManListBeans: List<SpeedManListBean>) {
        val msgListData = ArrayList<BullbeData>()
        speedManListBeans.forEach {
            msgListData.add(BullbeData(it.headPortrait, it.userId.toString(), ""))
        }

        mBinding?.run {
            layBullbeview.setListData(msgListData as List<BullbeData>)
            layBullbeview.setOnCommonCallBack(object : OnCommonCallBack{
                override fun onAchieve(strId: String, strUrl: String, type: Int) {
                    // Taps open the user's profile unless the user has sex 2 and
                    // QUICK_DATING_WATING_TAG is not "0". The id came from userId.toString, so
                    // toInt turns it back.
                    if(myInfo.sex == 2 && NetWorkConstants.QUICK_DATING_WATING_TAG != "0"){
                        return
                    }
                    ARouter.getInstance().build("/home/PersonalDetailsActivity")
                        .withInt("userId", strId.toInt())
                        .navigation()
                }
            })
        }
    }

    /**
     * Bubbles run only while the page is visible; when getCountGIft is below 5, SpeedUpBubble is
     * also called.
     */
    override fun onResume() {
        super.onResume()
        mBinding?.run {
            layBullbeview.showBubble()
            if (layBullbeview.getCountGIft() < 5)
                layBullbeview.SpeedUpBubble()
        }
    }

    override fun onPause() {
        super.onPause()
        mBinding?.run {
            layBullbeview.hideBubble()
        }
    }

    /**
     * Unless keepMatchingOnClose is set, a held ticket is cancelled with the coordinator; jobs,
     * subscriptions and the permission dialog are then released.
     */
    override fun onDestroy() {
        CallQuickMatchCoordinator.removeListener(quickStopListener)
        if (!keepMatchingOnClose) quickRequest?.let {
            CallQuickMatchCoordinator.cancelFromPage(it.id, this)
        }
        quickJobs.forEach { it.cancel() }
        quickPermission?.dispose(); quickPermissionDialog?.dismiss(); quickCountdown?.dispose()
        super.onDestroy()
    }

    /**
     * Only the toolbar rules label is handled; the rule request passes the user's sex and the call
     * type as strings.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            mBinding?.toolbarLayout?.tvSure?.id -> {
                // 规则
                mViewModel.requestGetSpeedRule(myInfo.sex.toString(), callType.toString())
            }
        }
    }

    /**
     * The hardware back key is consumed here, so onBackPressed runs only when code calls it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键:直接return true
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
