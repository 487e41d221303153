/*
 * Runs a one-to-one chat screen in stages. init reads the ChatInfo extra and own sex and
 * verification, and initView wires the chat layout, more menu, banner and video player.
 * initListener subscribes to LiveEventBus events, initData starts the remark, profile, package and
 * intimacy loads, and initViewModel handles the view-model replies. A paid send sits in
 * preparingChatSend from prepareChatMessageSend on, and in settlingChatSend while its fee request
 * runs; while either is set, a new send is refused. Gifts, invite-gift orders, payments, calls and
 * sweet-card claims each round-trip through a view-model request whose LiveData reply is handled
 * here.
 */
package com.garberex.message.ui

import android.content.Intent
import android.widget.PopupMenu
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGAParser
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.ChatJsonBean
import com.garberex.common.bean.GiftBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.UserBean
import com.garberex.common.bean.TXCloudRequestInfo
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.helper.awardAudio.CustomAwardAudioMessage
import com.garberex.common.helper.awardImage.CustomAwardImageMessage
import com.garberex.common.helper.awardText.CustomAwardTextMessage
import com.garberex.common.helper.gift.CustomGiftMessage
import com.garberex.common.helper.groupGift.CustomGroupGiftMessage
import com.garberex.common.helper.inviteGift.CustomInviteGiftMessage
import com.garberex.common.helper.inviteGift.InviteGiftOrderStore
import com.garberex.common.helper.inviteGift.InviteGiftOrders
import com.garberex.common.helper.noAwardGift.CustomNoAwardGiftMessage
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.params.SubPayParams
import com.garberex.common.player.NativeVideoPlayer
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.loginInfo
import com.garberex.common.support.getCachedMyInfo
import com.garberex.common.utils.IMTipSender
import com.garberex.common.utils.ImageUtils
import com.garberex.common.utils.PictureSelectorUtils
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.GiftBottomEqualDialog
import com.garberex.common.widget.dialog.GiveGiftPlayDialog
import com.garberex.common.widget.dialog.InviteGiftBottomDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.common.widget.dialog.TaskCardPromptDialog
import com.garberex.message.R
import com.garberex.message.bean.ChatBeforeSendMsgFeeBean
import com.garberex.message.databinding.ActivityChatBinding
import com.garberex.message.remark.FriendRemarkManager
import com.garberex.message.remark.FriendRemarkStore
import com.garberex.message.ui.adapter.FirstRechargeBannerAdapter
import com.garberex.message.ui.bean.FirstRechargeBannerBean
import com.garberex.message.ui.dialog.ChatGoOnSendGiftDialog
import com.garberex.message.viewModel.MessageViewModel
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.PrivateMessageResourcePolicy
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker
import java.net.URL
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 1:1 chat screen. Opened through "/message/ChatActivity" with the Serializable "chatInfo" extra.
 * The peer's profile comes through ChatEntryViewModel; text, emoji, image and audio sends go
 * through the sex / real-name / price checks of ChatSendMessageListener; a paid one first through
 * PrivateMessageResourcePolicy (coins and chat cards held), then it is settled per message
 * (chatBeforeSendMsgFee: a held chat card before coins) after the IM send; an unsettled message is revoked.
 */
@Route(path = "/message/ChatActivity")
class ChatActivity : BaseActivity<ActivityChatBinding>() {

    /**
     * One message waiting for its send and settlement. receiverId is the peer of the chat the
     * message was prepared in; messageInfo is set once the IM send has been started.
     */
    class PendingChatSend(
        val receiverId: Int,
        val type: Int,
        val content: String,
        val width: Int,
        val height: Int,
        val price: Double,
    ) {
        /**
         * Null until sendPreparedMessage builds the IM message. Once it is set, the resource-check
         * observer ignores further check replies for this send, so the send never starts twice.
         */
        var messageInfo: MessageInfo? = null
    }

    /**
     * Koin-provided view models. As the observers below show, mCommonViewModel serves own info,
     * balance, gifts, payments and calls, and mViewModel serves message fees, invite-gift orders
     * and sweet cards.
     */
    val mCommonViewModel: CommonViewModel by viewModel()
    val mViewModel: MessageViewModel by viewModel()
    /**
     * Holds the peer's profile, details and packages; each reply carries its request, and the
     * observers drop any reply that isCurrent rejects.
     */
    private val chatEntryViewModel: ChatEntryViewModel by viewModel()
    val gson = Gson()

    /**
     * Set in init. initView, initListener and initData return early while it is unset, which
     * happens only when the extra was missing and the screen is finishing.
     */
    lateinit var mChatInfo: ChatInfo
    /**
     * First set from the basic profile mapping, then replaced by the details bean; callers check
     * isInitialized, since either reply may fail or be refused.
     */
    lateinit var userBean: UserBean

    /**
     * Own sex and verification come from the cached profile, the login or myInfoData. startCall
     * sends mySex 2 to real-name verification unless userIsReal is 1 and userStatus is 2. otherSex
     * stays 0 until the peer profile binds.
     */
    var mySex = 0
    var otherSex = 0
    var userIsReal = 0
    var userStatus = 0
    var role = 0

    var mediaUri = ""
    var mediaContent = ""
    /**
     * duration is read when an audio message is built; imgWidth and imgHeight are read when
     * SendMsg2S sends an image.
     */
    var duration = 0
    /**
     * Selects what SendMsg2S sends after an upload: 2 audio, 3 image; any other value sends
     * nothing.
     */
    var qiNiuType = 0
    var imgWidth = 0
    var imgHeight = 0

    /** Mutual-follow state handed to PrivateMessageBillingPolicy (the peer's isFollow). */
    var bothIsFocus = 0
    var callType = 0
    /**
     * The pair's intimacy. updateCp changes it only for a nonzero server value, and chatJson
     * writes it into each message's cloudCustomData, adding the price on a paid send.
     */
    var cp = 0.0
    val currentCp: Double get() = cp

    /**
     * Read by the newGiveGiftOrderData observer, which sends it only once it has been set.
     */
    lateinit var groupGiftMessage: CustomGroupGiftMessage
    var giftBottomDialog: GiftBottomEqualDialog? = null
    var inviteGiftBottomDialog: InviteGiftBottomDialog? = null
    /**
     * createPreGiveGiftOrderData replies are ignored while no invite gift is chosen;
     * inviteGiftNumber is the count put into the invite tip.
     */
    var inviteGiftBean: GiftBean? = null
    var inviteGiftNumber = 0
    /**
     * Read by walletCreateOrderData, which writes the order number into it, and by subPayData,
     * whose payType 1 calls wxPay and 2 calls alipayPay.
     */
    lateinit var subPayParams: SubPayParams

    /**
     * Non-null while a sweet-card claim is running; claimSweetCardAndCall refuses a new claim
     * until it is cleared.
     */
    var pendingSweetCardCall: (() -> Unit)? = null
    /**
     * The send in progress from prepareChatMessageSend on; while it is set, prepareChatMessageSend
     * refuses another send.
     */
    var preparingChatSend: PendingChatSend? = null
    /** The send whose settlement request is in flight (only one at a time). */
    private var settlingChatSend: PendingChatSend? = null
    /** The id of the last coins and chat-card check (chatSendResourceCheck) a paid send waits for. */
    private var resourceCheckId = 0L

    /**
     * Created in initView, given the peer's chatVideo when details arrive, and released and nulled
     * in onDestroy.
     */
    var mVodPlayer: NativeVideoPlayer? = null
    var videoInfoUrl: String? = null

    /**
     * Shared by the input layout and the sendFastReply event, so a fast reply passes the same
     * checks as typed text.
     */
    private val sendMessageListener by lazy { ChatSendMessageListener(this) }
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null
    private var bannerAdapter: FirstRechargeBannerAdapter? = null
    /**
     * Guards judgeShowMounts so the own mount is requested at most once per screen.
     */
    private var mountsShown = false

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun init() {
        initImmersionBar()
        // as? yields null for a missing or other-typed extra; the screen then finishes, and the
        // later init steps return early on the unset mChatInfo.
        val chatInfo = intent.getSerializableExtra(Constants.CHAT_INFO) as? ChatInfo
        if (chatInfo == null) {
            finish()
            return
        }
        mChatInfo = chatInfo
        // Own sex and verification come from the cached profile; without one the login's sex is
        // used until myInfoData arrives.
        val cached = getCachedMyInfo()
        // With a cached profile, no request is made. Otherwise myInfoData later replaces these
        // values, and reloads the peer profile if it was not bound.
        if (cached != null) {
            mySex = cached.sex
            userIsReal = cached.isReal
            userStatus = cached.status
        } else {
            mySex = loginInfo.sex
            mCommonViewModel.requestGetMyInfo()
        }
    }

    override fun initView() {
        if (!::mChatInfo.isInitialized) return
        val binding = mBinding ?: return
        binding.tvTitle.text = mChatInfo.chatName
        // The CP bar stays hidden until showCp reveals it for an opposite-sex pair with a nonzero
        // intimacy.
        binding.clCp.visibility = View.GONE
        val layout = binding.chatLayout
        layout.setChatInfo(mChatInfo)
        layout.inputLayout.setSendMessageListener(sendMessageListener)
        layout.messageLayout.setOnItemClickListener(MessageLongClickListener(layout, this))
        binding.tvMore.onSingleClick { showMoreMenu(it) }
        // The banner starts empty and hidden; packagesData fills and shows it.
        bannerAdapter = FirstRechargeBannerAdapter(mContext, ArrayList())
        binding.banner.setAdapter(bannerAdapter)
        binding.banner.visibility = View.GONE
        mVodPlayer = NativeVideoPlayer(mContext).also {
            it.setVodListener(VideoPlayStateListener(this, binding))
        }
    }

    override fun initListener() {
        if (!::mChatInfo.isInitialized) return
        // Any post of closeChatActivity closes this screen, whatever its payload.
        LiveEventBus.get<Any?>("closeChatActivity").observe(this) { finish() }
        // The friend deleted (or blacklisted) on her profile page: her chat closes.
        LiveEventBus.get("deleteFriend", String::class.java).observe(this) { if (it == mChatInfo.id) finish() }
        // A picture row tapped: the picture in the viewer the dynamic pictures use.
        LiveEventBus.get("clickMessagePicture", String::class.java)
            .observe(this) { url -> if (!url.isNullOrEmpty()) ImageUtils().showImagePreview(this, listOf(url), 0) }
        // After the history is cleared, the same ChatInfo is set on the layout again.
        LiveEventBus.get<Any?>("cleanChatHistory").observe(this) {
            mBinding?.chatLayout?.setChatInfo(mChatInfo)
        }
        // A template chosen in FastReplyActivity is sent like typed text.
        LiveEventBus.get("sendFastReply", String::class.java)
            .observe(this) { text -> if (!text.isNullOrBlank()) sendMessageListener.onSendText(text) }
        LiveEventBus.get("editFriendRemark", FriendRemarkStore.Snapshot::class.java)
            .observe(this) { applyChatRemark(it) }
        // Only a payment started here, marked when subPayData sets Constants.wechatPay, refreshes
        // the balance on paySuccess.
        LiveEventBus.get<Any?>("paySuccess").observe(this) {
            if (Constants.wechatPay == WechatPay.ChatActivity) {
                mCommonViewModel.requestCheckBalanceGold(needLoading = false)
            }
        }
        // prepareInviteGift returns null for a card owned by another user, and the agree event is
        // then dropped; otherwise PassPreGiftOrderAction handles the order.
        LiveEventBus.get("inviteGiftAgree", CustomInviteGiftMessage::class.java)
            .observe(this) { message ->
                val prepared = prepareInviteGift(message) ?: return@observe
                PassPreGiftOrderAction(this, prepared).invoke()
            }
        // The same owner check runs before the refusal is requested; the reply goes to
        // RefuseInviteGiftHandler.
        LiveEventBus.get("inviteGiftRefuse", CustomInviteGiftMessage::class.java)
            .observe(this) { message ->
                val prepared = prepareInviteGift(message) ?: return@observe
                mViewModel.requestRefusePreGiftOrder(prepared)
            }
        // Dropped until the peer profile is bound, because the dialog needs userBean.
        LiveEventBus.get("click_gift_message_tip", CustomGiftMessage::class.java)
            .observe(this) { message ->
                if (!::userBean.isInitialized) return@observe
                ChatGoOnSendGiftDialog(mContext, message, GroupGiftSendHandler(this)).apply {
                    setUserBean(userBean)
                }.show()
            }
    }

    override fun initData() {
        if (!::mChatInfo.isInitialized) return
        // Looks up the remark for this peer; the result goes to FriendRemarkOutcomeHandler.
        FriendRemarkManager.load(FriendRemarkManager.target(mChatInfo.id), FriendRemarkOutcomeHandler(this))
        // The peer is bound before the three loads start; their observers drop any reply for which
        // isCurrent is false.
        chatEntryViewModel.bindTarget(mChatInfo.id)
        chatEntryViewModel.requestProfile()
        chatEntryViewModel.prefetchPackages()
        // The pair's intimacy (currentCp: the invite-gift threshold, the price tip).
        mChatInfo.id.toIntOrNull()?.let { mCommonViewModel.requestGetUserCP(it, needLoading = false) }
    }

    override fun initViewModel() {
        // dismissLoading runs before the staleness and success checks, so each profile reply
        // closes the loading dialog.
        chatEntryViewModel.profileData.observe(this) { reply ->
            dismissLoading()
            if (!chatEntryViewModel.isCurrent(reply.request)) return@observe
            val profile = reply.response.result
            if (reply.response.dataState != DataState.STATE_SUCCESS || profile == null) return@observe
            // canBind takes own sex and the peer's id and sex. When it refuses, userBean stays
            // unset, and the myInfoData observer reloads the profile when own info arrives while
            // userBean is still unset.
            if (!ChatProfileBindingGuard.canBind(mChatInfo.id, mySex, profile.userId, profile.sex)) return@observe
            userBean = ChatEntryProfileMapper.basic(profile)
            otherSex = profile.sex
            // The nickname fills the title only when neither the chat name nor a remark has set
            // one.
            if (mBinding?.tvTitle?.text.isNullOrEmpty()) mBinding?.tvTitle?.text = profile.nickName
            // Details are requested with the same request, so the details reply is checked against
            // the same target.
            chatEntryViewModel.requestDetails(reply.request)
        }
        chatEntryViewModel.detailsData.observe(this) { reply ->
            if (!chatEntryViewModel.isCurrent(reply.request)) return@observe
            val details = reply.response.result
            if (reply.response.dataState == DataState.STATE_SUCCESS && details != null) {
                userBean = details
                otherSex = details.sex
                bothIsFocus = details.isFollow
                // An empty chatVideo leaves videoInfoUrl null and starts no playback.
                videoInfoUrl = details.chatVideo.takeIf { it.isNotEmpty() }
                videoInfoUrl?.let { mVodPlayer?.startVodPlay(it) }
                // The mini card needs both replies; it is built only while the profile reply still
                // holds a result.
                chatEntryViewModel.profileData.value?.response?.result?.let {
                    mBinding?.chatLayout?.adapter?.setMiniCard(ChatEntryProfileMapper.miniCard(it, details))
                }
            }
            // Runs whether or not the details succeeded, whenever claimAncillary grants it for
            // this request.
            if (chatEntryViewModel.claimAncillary(reply.request)) {
                judgeShowMounts()
            }
        }
        chatEntryViewModel.packagesData.observe(this) { packages ->
            if (!chatEntryViewModel.isCurrent(packages.request)) return@observe
            // A null result or a failed state shows no banner.
            val list = packages.response.result ?: return@observe
            if (packages.response.dataState != DataState.STATE_SUCCESS) return@observe
            showFirstRechargeBanner(list)
        }

        mViewModel.chatBeforeSendMsgFeeData.observe(this) { resp ->
            val pending = settlingChatSend ?: return@observe
            // The single in-flight settlement is taken, and its slot is freed before the reply is
            // handled.
            settlingChatSend = null
            val result = resp.result
            if (resp.dataState == DataState.STATE_SUCCESS && result != null) {
                // Matches by string: a receiverId of 1234 equals a chat id of "1234".
                val isCurrentConversation = pending.receiverId.toString() == mChatInfo.id
                // A priced send that charged no coins was paid by a chat card. Price 10.0 with
                // gold 0.0 gives true; price 0.0 gives false whatever the gold is.
                val usedChatCard = pending.price > 0 && result.gold == 0.0
                SettlementSuccessCallback(isCurrentConversation, this, result, pending, usedChatCard).invoke()
            } else {
                // Not paid: the message already sent is taken back.
                pending.messageInfo?.let { info ->
                    V2TIMManager.getMessageManager().revokeMessage(info.timMessage, RevokeUnsettledCallback(this, info))
                }
                // Also frees preparingChatSend when it still holds this send, so the next send may
                // start.
                finishActiveChatSettlement(pending)
                // Lack of coins opens recharge through goldQueryListData; other failures only show
                // the server's message, if there is one.
                if (resp.dataState == DataState.STATE_NO_BEAN || resp.dataState == DataState.STATE_NO_MONEY) {
                    showToast("金币余额不足")
                    mCommonViewModel.requestGoldQueryList(1)
                } else if (!resp.msg.isNullOrEmpty()) {
                    showToast(resp.msg)
                }
            }
        }
        mViewModel.feeSendPhoneMsgData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) showToast("发送成功")
        }
        // Ignored while no invite gift is chosen. On success, the order number travels in the
        // invite tip and the invite panel closes.
        mViewModel.createPreGiveGiftOrderData.observe(this) { resp ->
            val gift = inviteGiftBean ?: return@observe
            if (resp.dataState == DataState.STATE_SUCCESS) {
                val order = resp.result ?: return@observe
                IMTipSender.sendInviteGift(
                    loginInfo.userId.toString(), mChatInfo.id, gift.id, gift.type.toString(), gift.name,
                    gift.animation, gift.iconUrl, inviteGiftNumber, gift.goldCount.toString(),
                    gift.amt.toString(), loginInfo.userId.toString(), order.orderNo,
                    onComplete = InviteVideoTipHandler(this)
                )
                inviteGiftBottomDialog?.dismiss()
            } else if (!resp.msg.isNullOrEmpty()) {
                showToast(resp.msg)
            }
        }
        mViewModel.refusePreGiftOrderData.observe(this, RefuseInviteGiftHandler(this))
        mViewModel.passPreGiftOrderData.observe(this) { response ->
            val request = response.request as? InviteGiftOrders.Request ?: return@observe
            // consumeForUi decides whether this chat handles the order reply; when it returns
            // false, the reply is dropped.
            if (!InviteGiftOrders.consumeForUi(request, mChatInfo.id)) return@observe
            val result = response.result
            if (result.dataState == DataState.STATE_SUCCESS) {
                // Rows showing this invite order are refreshed before the gift message is sent.
                refreshInviteGiftCards(request.key)
                // The server's data string carries the new intimacy; a non-number gives null,
                // which leaves cp as it is.
                updateCp(result.result?.data?.toDoubleOrNull())
                val gift = request.gift
                val message = CustomNoAwardGiftMessage().apply {
                    giftId = gift.giftId.toString()
                    giftType = gift.giftType
                    giftName = gift.giftName
                    giftAnimation = gift.giftAnimation
                    giftNumber = gift.giftNumber.toString()
                    giftImage = gift.giftImage
                    sendUserId = loginInfo.userId.toString()
                    receiveUserName = request.prepared.peerName
                    receiveUserId = request.key.peerId
                    receiveUserFaceUrl = request.prepared.peerAvatar
                    giftCover = loginInfo.lvMember
                    giftGold = gift.giftGold
                    giftAmt = gift.giftAmt
                    sendType = "2"
                }
                // Sent through publicSendMessage, so it bypasses the paid-send slots and is never
                // settled.
                publicSendMessage(MessageInfoUtil.buildCustomMessage(gson.toJson(message), message.giftName, null), false)
                GiveGiftPlayDialog(mContext, gift.giftAnimation) {}.show()
                mCommonViewModel.requestCheckBalanceGold()
            } else if (result.dataState == DataState.STATE_NO_BEAN) {
                // Lack of coins opens recharge; other failures are silent.
                mCommonViewModel.requestGoldQueryList(1)
            }
        }

        mCommonViewModel.apply {
            myInfoData.observe(this@ChatActivity) {
                val info = it.result ?: return@observe
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                // These replace the values init took from the cache or the login.
                mySex = info.sex
                userIsReal = info.isReal
                userStatus = info.status
                // A peer profile that came before the own sex was known was not bound: load it again.
                if (!::userBean.isInitialized) retryCurrentChatUserData(false)
            }
            // Replies whose dial request canContinue rejects are dropped. Status 2 cancels the
            // dial and opens recharge, 1 launches the call, and any other value cancels.
            aVDialC2CData.observe(this@ChatActivity) {
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                val avDialBean = it.result ?: return@observe
                val dialRequest = avDialBean.dialRequest ?: return@observe
                if (!CallDialRequestCoordinator.canContinue(dialRequest)) return@observe
                if (avDialBean.status == 2) {
                    CallDialRequestCoordinator.cancel(dialRequest)
                    showToast("金币余额不足")
                    requestGoldQueryList(1)
                } else if (avDialBean.status == 1) {
                    CallDialRequestCoordinator.launch(avDialBean)
                } else {
                    CallDialRequestCoordinator.cancel(dialRequest)
                }
            }
            newGiveGiftOrderData.observe(this@ChatActivity) {
                // The no-coin check comes first, so recharge opens even when no gift message was
                // set.
                if (it.dataState == DataState.STATE_NO_BEAN || it.dataState == DataState.STATE_NO_MONEY) {
                    requestGoldQueryList(1)
                    return@observe
                }
                if (it.dataState != DataState.STATE_SUCCESS || !::groupGiftMessage.isInitialized) return@observe
                val message = groupGiftMessage
                // The order's cp is applied before the group gift message is sent, so chatJson
                // carries the new value.
                updateCp(it.result?.cp)
                publicSendMessage(
                    MessageInfoUtil.buildCustomMessage(gson.toJson(message), message.groupGiftName, null), false
                )
                giftBottomDialog?.dismiss()
                GiveGiftPlayDialog(mContext, message.groupGiftAnimation) {}.show()
            }
            // Only the reply to the latest check counts, and only for a send not yet started:
            // after checks 1 and 2, a late reply to check 1 is ignored.
            chatSendResourceCheckData.observe(this@ChatActivity) { check ->
                val pending = preparingChatSend ?: return@observe
                if (check.requestId != resourceCheckId || pending.messageInfo != null) return@observe
                // A failed check gives no route, so the else branch drops the send and shows the
                // check's error message.
                val route = if (check.success) {
                    // The policy chooses from the price, own VIP level, coin balance and chat
                    // cards held.
                    PrivateMessageResourcePolicy.resolve(pending.price, loginInfo.lvMember, check.balance, check.chatCardCount).route
                } else null
                when (route) {
                    // All three routes send now; the route only gates whether the send may start.
                    PrivateMessageResourcePolicy.Route.FREE, PrivateMessageResourcePolicy.Route.CHAT_CARD,
                    PrivateMessageResourcePolicy.Route.GOLD -> sendPreparedMessage(pending)
                    PrivateMessageResourcePolicy.Route.INSUFFICIENT -> {
                        // The slot is freed before recharge is offered, so a new send can be made
                        // after paying.
                        preparingChatSend = null
                        showToast("金币余额不足")
                        requestGoldQueryList(1)
                    }
                    else -> {
                        preparingChatSend = null
                        if (!check.success) showToast(check.errorMessage)
                    }
                }
            }
            getUserCPData.observe(this@ChatActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) updateCp(it.result?.cp)
            }
            // Both the gift panel and the invite-gift panel, if they exist, get the same list.
            giftConfData.observe(this@ChatActivity) {
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                giftBottomDialog?.setGiftList(it.result)
                inviteGiftBottomDialog?.setGiftList(it.result)
            }
            goldQueryListData.observe(this@ChatActivity) {
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                val list = it.result ?: return@observe
                chatEntryViewModel.onInteractivePackagesLoaded()
                // Each successful package list opens a recharge dialog: the first-recharge one
                // when such a package exists, otherwise the normal one.
                showFirstRechargeDialog(list)
            }
            walletCreateOrderData.observe(this@ChatActivity) {
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                val result = it.result ?: return@observe
                // The wallet order's number becomes merchantOrderNo, and the sub-payment is then
                // requested with the same params object.
                subPayParams.merchantOrderNo = result.data
                requestSubPay(subPayParams)
            }
            subPayData.observe(this@ChatActivity) {
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                val subPayBean = it.result ?: return@observe
                // Marks this screen as the payment's origin, which the paySuccess listener checks.
                Constants.wechatPay = WechatPay.ChatActivity
                // payType 1 calls wxPay and 2 calls alipayPay; any other type starts nothing.
                when (subPayParams.payType) {
                    1 -> wxPay(mContext, subPayBean.partnerid, subPayBean.prepayid, subPayBean.noncestr,
                        subPayBean.timestamp, subPayBean.sign)
                    2 -> alipayPay(this@ChatActivity, subPayBean.body)
                }
            }
            checkBalanceGoldData.observe(this@ChatActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // A missing amount shows as "0" in both dialogs.
                    rechargeBeanBottomDialog?.balance = it.result?.data ?: "0"
                    giftBottomDialog?.setBalance(it.result?.data ?: "0")
                }
            }
            nyMountsData.observe(this@ChatActivity) {
                val mounts = it.result ?: return@observe
                // An empty mounts URL plays nothing.
                if (it.dataState != DataState.STATE_SUCCESS || mounts.mountsURL.isEmpty()) return@observe
                val svga = mBinding?.svgaCp ?: return@observe
                // runCatching swallows the MalformedURLException that URL() throws for a bad
                // address, so a bad mount URL shows nothing.
                runCatching {
                    SVGAParser(mContext).decodeFromURL(URL(mounts.mountsURL), SvgaLoadCallback(this@ChatActivity, svga))
                }
            }
        }
    }

    override fun onDestroy() {
        // The player is released and nulled before the chat layout exits, so no later call goes
        // through mVodPlayer.
        mVodPlayer?.release()
        mVodPlayer = null
        mBinding?.chatLayout?.exitChat()
        super.onDestroy()
    }

    /** The chat's "more" actions (Constants.CHAT_MORE_CLICK_*). */
    private fun showMoreMenu(anchor: View) {
        // Items appear in the order given by the third add argument, 0 to 6.
        val menu = PopupMenu(mContext, anchor)
        menu.menu.add(0, Constants.CHAT_MORE_CLICK_VOICE, 0, "语音通话")
        menu.menu.add(0, Constants.CHAT_MORE_CLICK_VIDEO, 1, "视频通话")
        menu.menu.add(0, Constants.CHAT_MORE_CLICK_ALBUM, 2, "相册")
        menu.menu.add(0, Constants.CHAT_MORE_CLICK_PHOTOGRAPH, 3, "拍照")
        menu.menu.add(0, Constants.CHAT_MORE_CLICK_GIFT, 4, "礼物")
        menu.menu.add(0, Constants.CHAT_MORE_CLICK_FAST_REPLY, 5, "快捷回复")
        menu.menu.add(0, MENU_CHAT_SETTINGS, 6, "聊天设置")
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                Constants.CHAT_MORE_CLICK_VOICE -> inputlayoutClick2CallAudio()
                Constants.CHAT_MORE_CLICK_VIDEO -> inputLayoutClick2Video()
                Constants.CHAT_MORE_CLICK_ALBUM ->
                    PictureSelectorUtils().selectPic(this, false, callback = ImagePickResultHandler(this))
                Constants.CHAT_MORE_CLICK_PHOTOGRAPH ->
                    PictureSelectorUtils().selectPic(this, false, isCamera = true, callback = ImagePickResultHandler2(this))
                Constants.CHAT_MORE_CLICK_GIFT -> sendGift()
                Constants.CHAT_MORE_CLICK_FAST_REPLY ->
                    // By name: FastReplyActivity is built apart from the chat screen.
                    startActivity(Intent().setClassName(mContext, "com.garberex.message.ui.FastReplyActivity")
                        .putExtra("sex", mySex))
                // The friend settings page reads the chat as its "content".
                MENU_CHAT_SETTINGS ->
                    ARouter.getInstance().build("/message/FriendProfileActivity").withSerializable("content", mChatInfo).navigation()
            }
            // Returning true marks any click as handled, even for an id with no branch.
            true
        }
        menu.show()
    }

    private companion object {
        /** The chat-settings entry of the "more" menu (after Constants.CHAT_MORE_CLICK_*). */
        const val MENU_CHAT_SETTINGS = 11
    }

    // ---------------------------------------------------------------- profile / own info

    /** Own profile must be loaded before any interaction; a load is started when it is not. */
    fun ensureMyInfoForInteraction(): Boolean = mCommonViewModel.ensureMyInfoForAction()

    /** Reloads the peer's profile (forced), e.g. when its sex or price is still unknown. */
    fun retryCurrentChatUserData(showLoading: Boolean) {
        // The loading dialog, if asked for, is closed by the next profile or details reply.
        if (showLoading) showLoading(true)
        // force = true asks the view model to request again; the profileData observer handles the
        // reply like the first one.
        chatEntryViewModel.requestProfile(force = true)
    }

    fun applyChatRemark(snapshot: FriendRemarkStore.Snapshot) {
        // Snapshots for another user, and empty display names, change nothing, so clearing a
        // remark leaves the current title.
        if (!::mChatInfo.isInitialized || snapshot.target.userId != mChatInfo.id) return
        val name = snapshot.displayName
        if (name.isEmpty()) return
        mBinding?.tvTitle?.text = name
        // Rows already shown get the new name as well.
        mBinding?.chatLayout?.adapter?.updatePeerDisplayName(mChatInfo.id, name)
    }

    // ---------------------------------------------------------------- sending

    /** Starts a paid send: type 1 text, 2 custom emoji, 3 image, 4 audio. */
    fun prepareChatMessageSend(type: Int, content: String) = prepareChatMessageSend(type, content, 0, 0)

    fun prepareChatMessageSend(type: Int, content: String, width: Int, height: Int) {
        // One send at a time: while a send is being prepared or settled, this one shows a toast
        // and drops its content.
        if (preparingChatSend != null || settlingChatSend != null) {
            showToast("消息发送中，请稍后")
            return
        }
        // A non-numeric chat id sends nothing and shows nothing.
        val receiverId = mChatInfo.id.toIntOrNull() ?: return
        // The price is the peer's txt_chat_cost. "5" gives 5.0 and a resource check first; an
        // unloaded profile, "" or a non-number gives 0.0 and an immediate send.
        val price = (if (::userBean.isInitialized) userBean.txt_chat_cost else null)?.toDoubleOrNull() ?: 0.0
        val pending = PendingChatSend(receiverId, type, content, width, height, price)
        // Set before either path, so the resource-check observer and sendPreparedMessage see the
        // same object.
        preparingChatSend = pending
        if (price > 0) {
            // Sent once the coins and chat cards held are checked (chatSendResourceCheckData).
            mCommonViewModel.requestChatSendResourceCheck(++resourceCheckId, needLoading = false)
        } else {
            sendPreparedMessage(pending)
        }
    }

    private fun sendPreparedMessage(pending: PendingChatSend) {
        val price = pending.price
        val info = buildPaidMessage(pending)
        // Once paid, the message's price is added to the pair's intimacy.
        info.timMessage.cloudCustomData = chatJson(cp + price)
        // From here the send counts as started, and resource-check replies no longer apply to it.
        pending.messageInfo = info
        val prepared = PreparedChatSendCallback(this, pending)
        val layout = mBinding?.chatLayout
        // With the binding gone, the callback's error path runs at once.
        if (layout == null) {
            prepared.onError("ChatActivity", -1, "chat closed")
            return
        }
        layout.chatManager.sendMessage(info, false, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                prepared.onSuccess(data)
                // A send that was dropped or replaced while the IM call ran is not settled.
                if (preparingChatSend !== pending) return
                // Settlement is requested only after the IM send succeeded, so a failed send is
                // never charged; the reply goes to chatBeforeSendMsgFeeData.
                settlingChatSend = pending
                mViewModel.requestChatBeforeSendMsgFee(
                    pending.receiverId,
                    if (::userBean.isInitialized) userBean.nickName else mChatInfo.chatName.orEmpty(),
                    pending.content,
                    needLoading = false
                )
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                prepared.onError(module, errCode, errMsg)
                if (!errMsg.isNullOrEmpty()) showToast(errMsg)
            }
        })
    }

    private fun buildPaidMessage(pending: PendingChatSend): MessageInfo {
        // The price as a Double string, so 5.0 gives "5.0", written into both typea and feegold.
        val fee = pending.price.toString()
        // The same sex on both sides gives "1", as with mySex 1 and otherSex 1; any other pair
        // gives "0".
        val equality = if (mySex == otherSex) "1" else "0"
        // Types 2 and 3 become image messages with a size, type 4 an audio message, and any other
        // type a text message.
        return when (pending.type) {
            3, 2 -> {
                val message = CustomAwardImageMessage().apply {
                    content = pending.content
                    typea = fee
                    feegold = fee
                    imgWidth = pending.width.toDouble()
                    imgHeight = pending.height.toDouble()
                    isEquality = equality
                    sendUserID = loginInfo.userId
                    IMAuditContent = pending.content
                }
                // Image and audio pass a fixed label as the second argument; text passes the text
                // itself.
                MessageInfoUtil.buildCustomMessage(gson.toJson(message), "[图片]", null)
            }
            4 -> {
                val message = CustomAwardAudioMessage().apply {
                    content = pending.content
                    typea = fee
                    feegold = fee
                    // Taken from the activity when the message is built, not stored on the pending
                    // send.
                    duration = this@ChatActivity.duration
                    isEquality = equality
                    sendUserID = loginInfo.userId
                }
                MessageInfoUtil.buildCustomMessage(gson.toJson(message), "[语音]", null)
            }
            else -> {
                val message = CustomAwardTextMessage().apply {
                    content = pending.content
                    typea = fee
                    feegold = fee
                    sendUserID = loginInfo.userId
                    this.equality = equality
                    IMAuditContent = pending.content
                }
                MessageInfoUtil.buildCustomMessage(gson.toJson(message), pending.content, null)
            }
        }
    }

    /** The cloudCustomData the message rows and the conversation list read: the sender's VIP level, the pair's intimacy. */
    private fun chatJson(intimacy: Double): String =
        gson.toJson(ChatJsonBean(lvmember = loginInfo.lvMember.toString(), cp = intimacy.toString()))

    /** Ends the settlement of pending; a newer send is left alone. */
    fun finishActiveChatSettlement(pending: PendingChatSend) {
        // Both slots are checked, since the send may be ended while preparing or while settling.
        if (preparingChatSend === pending) preparingChatSend = null
        if (settlingChatSend === pending) settlingChatSend = null
    }

    /** Upload finished (audio: qiNiuType 2, image: 3): the uploaded key is sent as a paid message. */
    fun SendMsg2S(info: TXCloudRequestInfo) {
        // qiNiuType must already be set when the upload result arrives; the audio send carries
        // only the key.
        when (qiNiuType) {
            2 -> prepareChatMessageSend(4, info.key)
            // The rows load an image message's content as its address.
            3 -> prepareChatMessageSend(3, NetWorkConstants.IM_IMAGE_HTTP + info.key, imgWidth, imgHeight)
        }
    }

    /** Sends a free (unsettled) message into the open chat. */
    fun publicSendMessage(messageInfo: MessageInfo?, retry: Boolean) {
        // A null message is ignored; the current cp, with no price added, goes into
        // cloudCustomData.
        val info = messageInfo ?: return
        info.timMessage.cloudCustomData = chatJson(cp)
        // No pending state is set, so these sends neither wait on a paid send nor block one.
        mBinding?.chatLayout?.chatManager?.sendMessage(info, retry, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {}

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                if (!errMsg.isNullOrEmpty()) showToast(errMsg)
            }
        })
    }

    /** A chat tip from fromUserId to toUserId through the server's IM tip. */
    fun sendChatTip(tip: String, fromUserId: String, toUserId: String) {
        IMTipSender.sendChatTip(fromUserId, toUserId, tip, "1")
    }

    fun sendChatCardUsedTips() {
        // The tip runs from the peer's id to the own user id.
        sendChatTip("本条消息已使用聊天卡抵扣", mChatInfo.id, loginInfo.userId.toString())
    }

    // ---------------------------------------------------------------- gifts

    /**
     * Opens the gift panel. A chosen gift goes through GroupGiftSendHandler (group-gift message,
     * blacklist check, gift order); the message is sent when the order succeeds.
     */
    fun sendGift() {
        // Without the peer profile, no panel opens, and the profile is reloaded without a loading
        // dialog.
        if (!::userBean.isInitialized) {
            showToast("暂未获取到数据，请稍后重试")
            retryCurrentChatUserData(false)
            return
        }
        // The dialog callbacks, in order: load gifts by type, send a chosen gift, two recharge
        // entries, the invite-gift click and the VIP gift tip.
        giftBottomDialog = GiftBottomEqualDialog(
            mContext, null, false,
            { type -> mCommonViewModel.requestGetGiftConf(type) },
            { gift, count ->
                val message = CustomGiftMessage().apply {
                    giftId = gift.id.toString()
                    giftImage = gift.iconUrl
                    giftNumber = count.toString()
                    giftName = gift.name
                    giftAnimation = gift.animation
                    giftGold = gift.goldCount.toString()
                    giftAmt = gift.amt.toString()
                }
                // The gift message goes through GroupGiftSendHandler with the peer's bean.
                GroupGiftSendHandler(this).invoke(message, userBean)
            },
            { mCommonViewModel.requestGoldQueryList(1) },
            { mCommonViewModel.requestGoldQueryList(1) },
            InviteGiftClickAction(this),
            VipGiftTipAction(this)
        )
        // The balance arrives through checkBalanceGoldData, which writes it into the panel.
        mCommonViewModel.requestCheckBalanceGold(needLoading = false)
        giftBottomDialog?.show()
    }

    /** Runs action only when neither side has blocked the other. */
    fun runAfterGiftBlacklistCheck(action: () -> Unit) {
        // Status 0 runs action, 1 and 2 name which side blocked, and any other status is a failed
        // check. The result is handled on the UI thread and dropped once the screen is closing.
        BlacklistInteractionChecker.checkBothDirectionsBeforeSensitiveAction(mChatInfo.id) { status, _, _ ->
            runOnUiThread {
                if (isFinishing || isDestroyed) return@runOnUiThread
                when (status) {
                    0 -> action()
                    1 -> showToast("发送失败，您已将对方拉黑")
                    2 -> showToast("发送失败，对方已经将您拉黑")
                    else -> showToast("拉黑状态校验失败，请稍后重试")
                }
            }
        }
    }

    /** Re-applies the invite-gift state of key to the rows that show it. */
    internal fun refreshInviteGiftCards(key: InviteGiftOrderStore.Key) {
        val provider = mBinding?.chatLayout?.chatManager?.currentProvider ?: return
        // Walks a copy of the data source; only rows that applyToMessage changes are updated.
        provider.dataSource.toList().forEach { info ->
            if (InviteGiftOrders.applyToMessage(info, key)) provider.updateMessageInfo(info)
        }
    }

    private fun prepareInviteGift(message: CustomInviteGiftMessage): InviteGiftOrders.Prepared? {
        // Only the owner recorded on the card may act; another owner's card yields null.
        if (message.actionOwnerId != InviteGiftOrders.ownerId(this)) return null
        // Before the profile loads, the chat name and an empty avatar are used for the peer.
        return InviteGiftOrders.prepare(
            message,
            mChatInfo.id,
            peerName = if (::userBean.isInitialized) userBean.nickName else mChatInfo.chatName.orEmpty(),
            peerAvatar = if (::userBean.isInitialized) userBean.headPortrait else "",
        )
    }

    /** Takes the pair's intimacy the server answered (0 or none leaves the held one) and shows the CP bar. */
    private fun updateCp(value: Double?) {
        // With cp at 12.5, a reply of 0.0 keeps 12.5, and a reply of 20.0 sets 20.0.
        if (value == null || value == 0.0) return
        cp = value
        showCp()
    }

    private fun showCp() {
        val binding = mBinding ?: return
        // Shown only for an opposite-sex pair and only on the first call; the CP bar then takes
        // the title's place.
        if (mySex != otherSex && binding.clCp.visibility != View.VISIBLE) {
            binding.clCp.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.GONE
        }
    }

    /** Shows the own entry mount once per chat. */
    fun judgeShowMounts() {
        // mountsShown is set before the request, so even a failed request is not repeated.
        if (mountsShown) return
        mountsShown = true
        // The reply goes to nyMountsData, which plays the mount animation.
        mCommonViewModel.requestGetMyMounts(loginInfo.userId)
    }

    // ---------------------------------------------------------------- recharge

    private fun showFirstRechargeBanner(list: List<GoldSetMealItemBean>) {
        val binding = mBinding ?: return
        val adapter = bannerAdapter ?: return
        val items = ArrayList<FirstRechargeBannerBean>()
        // The first-recharge item is added only when a package is a shown sale of saleType 3, and
        // the VIP item always follows; with no such package, the banner has a single VIP item.
        if (list.any { it.saleType == 3 && it.isShowSale == 1 }) items.add(FirstRechargeBannerBean("首充", 1))
        items.add(FirstRechargeBannerBean("VIP", 2))
        // The callback gets the full package list, not only the banner items.
        adapter.commonCallBack2 = FirstRechargeBannerCallback(list, this)
        adapter.updateData(items)
        binding.banner.visibility = View.VISIBLE
    }

    private fun showFirstRechargeDialog(list: List<GoldSetMealItemBean>) {
        // lastOrNull: when several such packages exist, the last one is offered.
        val firstBuy = list.lastOrNull { it.saleType == 3 && it.isShowSale == 1 }
        if (firstBuy == null) {
            // Without a first-recharge package, the normal recharge dialog opens.
            showRechargeDialog(list)
            return
        }
        // The offered package is held in a mutable ObjectRef shared with
        // FirstRechargeDialogHandler.
        val ref = kotlin.jvm.internal.Ref.ObjectRef<GoldSetMealItemBean>()
        ref.element = firstBuy
        FirstRechargeDialog(mContext, firstBuy, FirstRechargeDialogHandler(this, ref, list)).show()
    }

    fun showRechargeDialog(list: List<GoldSetMealItemBean>) {
        // Each call builds a new dialog and replaces the field, so checkBalanceGoldData updates
        // only the newest one.
        rechargeBeanBottomDialog = RechargeBeanBottomDialog(mContext, list, RechargeOrderHandler(this),
            TaskCardPromptAction(this))
        mCommonViewModel.requestCheckBalanceGold()
        rechargeBeanBottomDialog?.show()
    }

    fun showTaskCardPromptDialog() {
        TaskCardPromptDialog(mContext, TaskCardPromptResultHandler).show()
    }

    // ---------------------------------------------------------------- calls

    fun inputLayoutClick2Video() = startCall(2)

    fun inputlayoutClick2CallAudio() = startCall(1)

    private fun startCall(type: Int) {
        // The checks run in order: own info loaded, not the own id, then, for mySex 2, verified
        // real-name and status 2, before any dial.
        if (!ensureMyInfoForInteraction()) return
        if (mChatInfo.id == loginInfo.userId.toString()) {
            showToast("您不能和自己通话")
            return
        }
        if (mySex == 2 && (userIsReal != 1 || userStatus != 2)) {
            CompleteAuthenticationDialog(mContext, onAuthenticationClick = RealNameAuthChoiceListener(this)).show()
            return
        }
        // The listener gets the coordinator's current epoch and a menu item of the chosen type, 1
        // voice or 2 video.
        CallTypeDialListener(CallDialRequestCoordinator.epoch(), this, mChatInfo.id)
            .invoke(com.garberex.common.bean.DialogMenuBean(if (type == 2) "视频通话" else "语音通话", type))
    }

    /**
     * False while closing, before init has set the chat, or while the coordinator still prepares
     * another call.
     */
    fun canStartSweetCardCall(): Boolean =
        !isFinishing && !isDestroyed && ::mChatInfo.isInitialized && !CallDialRequestCoordinator.hasPendingPreparation()

    /**
     * User id, token and peer must all match the current login and chat, so a claim made before a
     * re-login or for another chat does nothing.
     */
    fun isSweetCardOwnerCurrent(self: Int, token: String, peer: String): Boolean =
        loginInfo.userId == self && loginInfo.token == token && ::mChatInfo.isInitialized && mChatInfo.id == peer

    /** Claims the sweet card (discount = card type), then starts the call if still allowed. */
    fun claimSweetCardAndCall(self: Int, token: String, peer: String, discount: Int, video: Boolean) {
        // A stale owner, or a claim already in flight, drops this request.
        if (!isSweetCardOwnerCurrent(self, token, peer) || pendingSweetCardCall != null) return
        val action = SweetCardCallAction(this, peer, CallDialRequestCoordinator.epoch(), video, self, token)
        // Set before the request, so a repeated claim is refused while this one runs.
        pendingSweetCardCall = action
        // discount is sent as the card type; the outcome goes to SweetCardClaimResultHandler
        // together with the action.
        mViewModel.requestGiveSweetCard(peer.toInt(), discount, onComplete = SweetCardClaimResultHandler(this, action))
    }
}
