package com.garberex.fjmyh

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.call.CallQuickMatchCoordinator
import com.garberex.common.call.CallQuickMatchGate
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.databinding.DialogChatMessageBinding
import com.garberex.common.helper.inviteGift.CustomInviteGiftMessage
import com.garberex.common.helper.inviteGift.InviteGiftOrders
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.network.DataState
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.params.AVDialC2CParams
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.BnvMediator
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.IMTipSender
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.getVersion
import com.garberex.common.utils.ActivityPageManager
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.InviteGiftDialog
import com.garberex.common.widget.dialog.SignDialog
import com.garberex.common.widget.dialog.TeenagersAlertDialog
import com.garberex.common.R as CommonR
import com.garberex.fjmyh.databinding.ActivityMainBinding
import com.garberex.home.ui.HomeFragment
import com.garberex.message.bean.QuickDatingUsersRootBean
import com.garberex.message.ui.MessageFragment
import com.garberex.message.ui.adapter.FirstRechargeBannerAdapter
import com.garberex.message.ui.bean.FirstRechargeBannerBean
import com.garberex.message.viewModel.MessageViewModel
import com.garberex.mine.ui.MineFragment
import com.garberex.mine.viewModel.MineViewModel
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.signalR.SpeedDatingUsersItemData
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSignalingListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.viewModel

/** How long each quick-match candidate is rung before the next one is (the call core replaces the ring). */
private const val QUICK_MATCH_RING_MS = 10_000L

/**
 * The main page: bottom tabs home / message / mine over a ViewPager2 (swiping between tabs is off,
 * the message tab has its own pager), plus the page-wide flows the tabs and dialogs hand back to it:
 * first-recharge orders and payment, the call screens opened after a quick-dial answer, avatar
 * upload, the speed-dating list, the IM login kept alive, the one-time teen-mode notice, new-message
 * pop-ups, in-call gift invitations, forced updates, a new account's daily sign-in, and the way back to the
 * login home on logout.
 */
@Route(path = "/app/MainActivity")
class MainActivity : BaseActivity<ActivityMainBinding>() {

    private val mineViewModel: MineViewModel by viewModel()
    val mViewModel: CommonViewModel by viewModel()
    val mVMMessage: MessageViewModel by viewModel()

    /** The order being paid; set before requestWalletCreateOrder, completed by its order number. */
    var subPayParams: SubPayParams? = null

    /** The local path of the avatar picked for upload. */
    var imagePath: String = ""

    /** Set when the user is sent to the system settings from a permission prompt. */
    var openSettings = false

    /** Set when the user leaves for an authentication page from the mine menu. */
    var judgeShowTeenDialog = false

    /** The quick-match ticket this page is polling for, if any. */
    var quickMatchRequest: CallQuickMatchGate.Ticket? = null
    private val quickMatchHandler = Handler(Looper.getMainLooper())

    /** The ringing candidate took the match's call (the gate checks the invitation and the candidate). */
    private val quickMatchAnswer = object : V2TIMSignalingListener() {
        override fun onInviteeAccepted(inviteID: String, invitee: String, data: String?) {
            if (quickMatchRing?.callId == inviteID) quickMatchRing = null
            CallQuickMatchCoordinator.accept(inviteID, invitee)?.let { mViewModel.requestQuickMatchAcceptedPrice(it) }
        }
    }

    /** The match's ring not (yet) taken; it ends with its match, however the match stops (no taker, page closed). */
    private var quickMatchRing: CallQuickMatchGate.Call? = null
    private val quickMatchStopped = CallQuickMatchCoordinator.Listener { id ->
        quickMatchRing?.takeIf { it.ticket.id == id }?.let {
            quickMatchRing = null
            TRTCAVCallImpl.sharedInstance(this).hangup(it.callId)
        }
    }

    /** The new-message pop-up shown last (one at a time). */
    private var chatMessageDialog: Dialog? = null

    /**
     * New C2C messages from others: a gift invitation from the peer of the running call opens its dialog on the call
     * page; any other message pops up while this page is in front.
     */
    private val newMessages = object : IMEventListener() {
        override fun onNewMessage(msg: V2TIMMessage) {
            if (msg.isSelf || !msg.groupID.isNullOrEmpty()) return
            val info = MessageInfoUtil.TIMMessage2MessageInfo(msg) ?: return
            val invite = runCatching {
                Gson().fromJson(msg.customElem?.data?.toString(Charsets.UTF_8), CustomInviteGiftMessage::class.java)
            }.getOrNull()?.takeIf { it.businessID == "invite_gift" }
            val call = CallRuntimeState.snapshot()
            if (invite != null && call.active && call.remoteUserId == invite.sendUserId) {
                invite.messageInfo = info
                showCallInviteGiftDialog(invite)
            } else if (ActivityPageManager.getInstance().currentResumedActivity === this@MainActivity) {
                showChatMessageDialog(info)
            }
        }
    }

    /** Users waiting for speed dating (filled by UsersLoadTask). */
    val listUsers: MutableList<SpeedDatingUsersItemData> = mutableListOf()
    var speedDatingBadge: SpeedDatingBadge? = null
    var manListDialog: SpeedDatingManListDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun init() {
        initImmersionBar()
    }

    override fun initView() {
        val binding = mBinding ?: return
        binding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 3

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HomeFragment()
                1 -> MessageFragment()
                else -> MineFragment()
            }
        }
        binding.viewPager2.offscreenPageLimit = 2
        binding.viewPager2.isUserInputEnabled = false
        BnvMediator(binding.bottomNavigationView, binding.viewPager2, BottomNavViewPagerCallback).attach()
        speedDatingBadge = SpeedDatingBadge(binding.imgBgSpeeddating)
        binding.imgBgSpeeddating.setOnClickListener { showManListDialog() }
    }

    override fun initData() {
        updateProfile()
        // Men get the first-recharge / VIP banner, fed by the banner's own package list.
        if (loginInfo.sex == 1) mViewModel.requestGoldQueryList(1, requestType = 2, needLoading = false)
        // A new account's daily sign-in (the server signs a day once, in its first seven days).
        mViewModel.requestSigIn(needLoading = false)
    }

    override fun initViewModel() {
        // Posted on logout, account closing and when the session is no longer valid: the login data is cleared and
        // the login home replaces every open page.
        LiveEventBus.get<Any>("finishAllActivity").observe(this) {
            BusinessResponseErrorHandler.navigateToLoginAndFinishAll(this)
        }
        // Posted on a forced-update answer (20000): the version is asked and its update dialog shown.
        LiveEventBus.get<Any>("getVersion").observe(this) { mViewModel.requestGetNewVersion() }
        // Posted by the mine tab's 我的动态: the account's own dynamics.
        LiveEventBus.get<Any>(Constants.MINE_TO_MY_DYNAMIC).observe(this) {
            ARouter.getInstance().build("/mine/MyDynamicActivity").navigation()
        }
        mViewModel.versionData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) it.result?.let { version -> getVersion(this, version) }
        }
        // Posted by the call pages with the room id when a call ends (hang-up, reject): the server closes the room.
        LiveEventBus.get<Any>(Constants.OVER_IM_FOR_EXITROOM).observe(this) {
            mVMMessage.requestCloseRoomEvent(loginInfo.userId, it.toString().toIntOrNull() ?: return@observe)
        }
        // First recharge: the created order's number completes the saved params, then the payment
        // credential is requested and handed to WeChat or Alipay by payType.
        mViewModel.walletCreateOrderData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                val params = subPayParams ?: return@observe
                it.result?.let { order ->
                    params.merchantOrderNo = order.data
                    mViewModel.requestSubPay(params)
                }
            }
        }
        mViewModel.subPayData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                val params = subPayParams ?: return@observe
                it.result?.let { pay ->
                    Constants.wechatPay = WechatPay.HomeFragment
                    when (params.payType) {
                        1 -> wxPay(mContext, pay.partnerid, pay.prepayid, pay.noncestr, pay.timestamp, pay.sign)
                        2 -> alipayPay(this, pay.body)
                    }
                }
            }
        }
        // Today just signed: the seven days with today's prize; closing them asks the home list for its guide.
        var signShown = false
        mViewModel.sigInData.observe(this) {
            val days = it.result
            if (it.dataState != DataState.STATE_SUCCESS || days == null || signShown || isFinishing) return@observe
            signShown = true
            val twoDaySignInStatus = Ref.IntRef().apply { element = days.getOrNull(1)?.status ?: 0 }
            SignDialog(this, days, FirstSignGuideCallback(twoDaySignInStatus, Ref.ObjectRef())).show()
        }
        mViewModel.goldQueryListDataForMainBanner.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) showManBanner(it.result.orEmpty())
        }
        // Quick match: the match page's candidates are rung in turn; an answer gets the match's price, then the
        // candidate's profile, then the call page.
        LiveEventBus.get("QuickMating_PollCall", QuickDatingUsersRootBean::class.java).observe(this) { pollQuickMatch(it) }
        V2TIMManager.getSignalingManager().addSignalingListener(quickMatchAnswer)
        TUIKit.addIMEventListener(newMessages)
        CallQuickMatchCoordinator.addListener(quickMatchStopped)
        mViewModel.quickMatchAcceptedData.observe(this) { bean ->
            val call = bean.request as? CallQuickMatchGate.Call ?: return@observe
            val price = bean.result.result ?: return@observe
            if (bean.result.dataState == DataState.STATE_SUCCESS) {
                // The match's room on the server, as a dialled call page asks it (the match's page opens after the call).
                mVMMessage.requestCreateRoomEvent(loginInfo.userId, price.cardCount, call.ticket.mediaType, call.peerUserId.toInt(), call.roomId)
                ProfileManager.getInstance().getUserInfoByUserId(call.peerUserId, QuickMatchAcceptedCallback(this, call, price))
            }
        }
        // A dial request answered: once the peer's profile loads, the call screen opens.
        mViewModel.aVDialC2CData4.observe(this) { bean ->
            val objRequest = Ref.ObjectRef<AVDialC2CParams>()
            objRequest.element = bean.request as? AVDialC2CParams ?: return@observe
            bean.result.apply {
                if (isSuccess) {
                    ProfileManager.getInstance().getUserInfoByUserId(
                        objRequest.element.destUserId.toString(),
                        CallAcceptedCallbackOne(this@MainActivity, objRequest, this)
                    )
                }
            }
        }
        mViewModel.aVDialC2CData5.observe(this) { bean ->
            val objRequest = Ref.ObjectRef<AVDialC2CParams>()
            objRequest.element = bean.request as? AVDialC2CParams ?: return@observe
            bean.result.apply {
                if (isSuccess) {
                    ProfileManager.getInstance().getUserInfoByUserId(
                        objRequest.element.destUserId.toString(),
                        CallAcceptedCallbackTwo(this@MainActivity, objRequest, this)
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        imReLogin()
        // Coming back from an authentication page opened from the mine menu shows no teen dialog.
        if (judgeShowTeenDialog) {
            judgeShowTeenDialog = false
        } else {
            showTeenDialogOnce()
        }
    }

    /** The teen-mode notice is shown once (SP HasShowTeenDialog), and never while teen mode is on. */
    private fun showTeenDialogOnce() {
        if (isFinishing || Constants.isTeenOn() || SpUtils.getBoolean(Constants.HasShowTeenDialog)) return
        SpUtils.put(Constants.HasShowTeenDialog, true)
        TeenagersAlertDialog(this, TeenDialogVersionCallback, TeenDialogCloseCallback).show()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) setIntent(intent)
    }

    override fun onDestroy() {
        V2TIMManager.getSignalingManager().removeSignalingListener(quickMatchAnswer)
        TUIKit.removeIMEventListener(newMessages)
        chatMessageDialog?.dismiss()
        CallQuickMatchCoordinator.removeListener(quickMatchStopped)
        manListDialog?.dismiss()
        super.onDestroy()
    }

    /** Logs in to IM again with the saved account when the IM session was lost. */
    private fun imReLogin() {
        if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) return
        val userSig = SpUtils.getString("imLoginSign", "").orEmpty()
        if (userSig.isEmpty()) return
        TUIKit.login(SpUtils.getInt("userId").toString(), userSig, ImLoginCallback())
    }

    /** Gives IM the nickname and avatar of the saved profile. */
    private fun updateProfile() {
        val info = myInfo
        if (info.nickName.isEmpty() && info.headPortrait.isEmpty()) return
        val profile = V2TIMUserFullInfo()
        profile.setNickname(info.nickName)
        profile.setFaceUrl(info.headPortrait)
        V2TIMManager.getInstance().setSelfInfo(profile, MainActivityUpdateProfile1())
    }

    /** The avatar source menu: 1 takes a photo, 2 picks from the album; the choice is uploaded. */
    fun boyAndGirlDialog() {
        val items = arrayOf("拍照", "从相册选择")
        AlertDialog.Builder(mContext)
            .setItems(items) { dialog, which ->
                dialog.dismiss()
                PicSelectMenuHandler(this).invoke(DialogMenuBean(items[which], which + 1))
            }
            .show()
    }

    /** The plainest pop-up for a new message: its sender and text at the top; a tap opens the chat. */
    fun showChatMessageDialog(info: MessageInfo) {
        if (isFinishing) return
        chatMessageDialog?.dismiss()
        val binding = DialogChatMessageBinding.inflate(layoutInflater)
        binding.tvName.text = info.timMessage?.nickName?.takeIf { it.isNotEmpty() } ?: info.fromUser
        binding.tvContent.text = info.extra?.toString().orEmpty()
        val dialog = Dialog(this, CommonR.style.StDialog)
        dialog.setContentView(binding.root)
        dialog.window?.setGravity(Gravity.TOP)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.root.setOnClickListener {
            dialog.dismiss()
            MainActivityShowChatMessageDialog12(info)
        }
        chatMessageDialog = dialog
        dialog.show()
    }

    /**
     * A gift invitation from the peer of the running call, shown on the page in front (the call page), which gets the
     * choice; MainActivityShowCallInviteGiftDialogDialog1 checks it against the call it was shown in.
     */
    fun showCallInviteGiftDialog(message: CustomInviteGiftMessage) {
        val host = ActivityPageManager.getInstance().currentResumedActivity ?: return
        if (!InviteGiftOrders.canPresent(message)) return
        InviteGiftDialog(host, message, MainActivityShowCallInviteGiftDialogDialog1(CallRuntimeState.snapshot(), message, host)).show()
    }

    /** Sends a chat tip from fromUserId to destUserId; roomType is only logged. */
    fun sendChatTip(tip: String, destUserId: String, fromUserId: String, type: String, roomType: String) {
        DemoLog.d(TAG, "sendChatTip to $destUserId type $type roomType $roomType")
        IMTipSender.sendChatTip(fromUserId, destUserId, tip, type)
    }

    /**
     * True while the ticket's call has been answered, so polling pauses instead of stopping.
     */
    fun pauseAcceptedQuickMatch(request: CallQuickMatchGate.Ticket): Boolean {
        return CallQuickMatchCoordinator.isAccepted(request.id, this)
    }

    /**
     * Rings the candidates one after another, QUICK_MATCH_RING_MS each (the call core checks each ring against the
     * ticket and records it); PollCallRunnable follows the last ring.
     */
    private fun pollQuickMatch(bean: QuickDatingUsersRootBean) {
        val ticket = bean.request ?: return
        quickMatchRequest = ticket
        bean.list.forEachIndexed { i, user ->
            quickMatchHandler.postDelayed({
                if (!isDestroyed && quickMatchRequest?.id == ticket.id && CallQuickMatchCoordinator.canRun(ticket.id)) {
                    TRTCAVCallImpl.sharedInstance(this).call(user.userId.toString(), ticket.mediaType, ticket.id, ticket.epoch)
                    quickMatchRing = CallQuickMatchCoordinator.currentCall()
                }
            }, i * QUICK_MATCH_RING_MS)
        }
        quickMatchHandler.postDelayed(PollCallRunnable(this, ticket), bean.list.size * QUICK_MATCH_RING_MS)
    }

    /**
     * Drops the ticket (nobody took it); with notifyParallel the coordinator also ends it for its other pages, and its
     * unanswered ring ends with it (quickMatchStopped).
     */
    fun stopQuickMatching(id: String, notifyParallel: Boolean = true) {
        if (quickMatchRequest?.id == id) quickMatchRequest = null
        if (notifyParallel) CallQuickMatchCoordinator.finish(id)
    }

    /** The first-recharge banner (when a first-recharge package is on sale) and the VIP banner. */
    private fun showManBanner(list: List<GoldSetMealItemBean>) {
        val binding = mBinding ?: return
        val firstBuy = list.find { it.saleType == 3 && it.isShowSale == 1 }
        val items = ArrayList<FirstRechargeBannerBean>()
        if (firstBuy != null) items.add(FirstRechargeBannerBean("首充", 1))
        items.add(FirstRechargeBannerBean("VIP", 2))
        val adapter = FirstRechargeBannerAdapter(mContext, items)
        adapter.commonCallBack2 = MainActivityShowManBannerCallback(firstBuy, this)
        binding.banner.setAdapter(adapter)
        binding.banner.visibility = View.VISIBLE
    }

    private fun showManListDialog() {
        val dialog = manListDialog ?: SpeedDatingManListDialog(mContext, listUsers).also { manListDialog = it }
        dialog.setDialogList(listUsers)
        dialog.show()
    }
}
