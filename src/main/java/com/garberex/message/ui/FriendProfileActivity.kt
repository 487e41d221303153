/*
 * Chat settings screen for a one-to-one conversation with another user, opened with either a
 * ChatInfo or a ContactItemBean under the "content" extra. initData resolves mUserId from that
 * extra. It then fills the header, remark, blacklist, pin and do-not-disturb switches from the
 * Tencent IM SDK, and requests detail and online-state data through CommonViewModel; initViewModel
 * handles those LiveData results. The switch listeners in initListener act only on user presses,
 * call the IM SDK and set the switch back on failure. Remark text comes from FriendRemarkManager
 * on resume and from an editFriendRemark event, and both pass through applyRemark, which drops
 * results for a different user.
 */
package com.garberex.message.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.AgreementBean
import com.garberex.common.bean.Result
import com.garberex.common.bean.UserMsgDetailBeanV3
import com.garberex.common.bean.UserOnlineStateInfoBean
import com.garberex.common.navigation.navigateReplacing
import com.garberex.common.network.DataState
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.myInfo
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.showMoney
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.message.R
import com.garberex.message.databinding.ActivityFriendProfileBinding
import com.garberex.message.remark.FriendRemarkManager
import com.garberex.message.remark.FriendRemarkStore
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * ARouter opens this activity by this path string. The "content" extra must be a ChatInfo or a
 * ContactItemBean; with anything else neither branch of initData runs and mUserId stays empty.
 */
@Route(path = "/message/FriendProfileActivity")
class FriendProfileActivity : BaseActivity<ActivityFriendProfileBinding>() {

    /** 防止黑名单开关连续触发（异步期间禁用控件，完成后恢复） */
    var blacklistOperationInFlight = false
    /**
     * Filled from the first online-state result, and 0 until that arrives. Zero versus non-zero
     * picks the tvInvisible label, the dialog text and the value sent by SetToItsHide.
     */
    private var isToItsHide: Int = 0
    /**
     * IM user ID of the other party, empty until initData sets it. It is prefixed with "c2c_" to
     * build conversation IDs, and passed through toInt() for view-model calls and for the detail
     * page.
     */
    var mUserId : String = ""
    /**
     * Local model for the other user: nickname, avatar, remark and the friend and blacklist flags.
     * initData replaces it when the extra is a ContactItemBean, applyRemark updates it, and the
     * tvAdd click reads it to choose the chat title.
     */
    private var contactItemBean = ContactItemBean()
    /**
     * Koin supplies this view model, scoped to the activity. Its LiveData outputs are observed in
     * initViewModel.
     */
    private val mViewModel: CommonViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_friend_profile

    /**
     * Makes the toolbar layout the immersion bar's title bar so the content is laid out below the
     * status bar. The navigation icon closes the page.
     */
    override fun init() {
        initImmersionBar()
        val mImmersionBar = ImmersionBar.with(this)
        mBinding?.toolbarLayout?.let { toolbarLayout ->
            mImmersionBar.titleBar(toolbarLayout.clToolbar)
            val toolbar = toolbarLayout.toolbar
            toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
            toolbar.setNavigationOnClickListener { finish() }
            toolbarLayout.tvTitle.text = "聊天设置"
        }
        // init() comes last, after titleBar has been configured on the same ImmersionBar instance.
        mImmersionBar.init()
    }

    override fun initView() {
        // Gives the data-binding layout a reference to this activity.
        mBinding?.activity = this
    }

    override fun initListener() {
        mBinding?.let { binding ->
            binding.switchDisturb.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) return@setOnCheckedChangeListener
                // Checked sends 2 and unchecked sends 0. The read-back in initData treats only 2
                // as checked, so these values must stay in step with it.
                val receiveOpt = if (isChecked) 2 else 0
                V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(
                    arrayListOf(mUserId),
                    receiveOpt,
                    object : V2TIMCallback {
                        override fun onSuccess() {
                        }

                        override fun onError(code: Int, desc: String) {
                            // Restores the switch to the state it had before the press.
                            buttonView.isChecked = !isChecked
                        }
                    },
                )
            }
            binding.switchTop.setOnCheckedChangeListener { button, isChecked ->
                if (!button.isPressed) return@setOnCheckedChangeListener

                // Conversation IDs are "c2c_" plus the user ID. For example, user 10086 gives
                // "c2c_10086". The same format is used for reading, caching and deleting the
                // conversation.
                val conversationId = "c2c_$mUserId"
                V2TIMManager.getConversationManager().pinConversation(
                    conversationId,
                    isChecked,
                    object : V2TIMCallback {
                        override fun onSuccess() {
                            // Keeps the shared Constants.conversationList cache in step.
                            // loadConversationTopState falls back to that cache when the SDK read
                            // fails.
                            updateCachedConversationTopState(isChecked)
                        }

                        override fun onError(code: Int, desc: String) {
                            button.isChecked = !isChecked
                        }
                    }
                )
            }
            binding.switchBlack.setOnCheckedChangeListener { button, isChecked ->
                if (!button.isPressed) return@setOnCheckedChangeListener
                // Drops a second press while a blacklist request is still pending. The switch is
                // also disabled until a callback re-enables it.
                if (blacklistOperationInFlight) return@setOnCheckedChangeListener
                blacklistOperationInFlight = true
                binding.switchBlack.isEnabled = false

                // The new checked state decides the request: checked adds the user to the
                // blacklist, unchecked removes them.
                if (isChecked) {
                    // 添加到黑名单
                    V2TIMManager.getFriendshipManager().addToBlackList(
                        arrayListOf(mUserId),
                        object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                            override fun onSuccess(v2TIMFriendOperationResults: List<V2TIMFriendOperationResult>?) {
                                // Picks this user's entry from the per-user results. A null list
                                // or a missing entry gives a null result.
                                val result = v2TIMFriendOperationResults?.firstOrNull { it.userID == mUserId }
                                // Only resultCode 0 counts as success. A null result compares
                                // false and takes the failure branch.
                                val success = result?.resultCode == 0
                                if (success) {
                                    // Marks the blacklist as changed, then posts the change event
                                    // with true for this user, so observers of
                                    // "blacklist_interaction_change" see the new state.
                                    BlacklistInteractionChecker.markBlackListChanged()
                                    LiveEventBus.get(
                                        "blacklist_interaction_change",
                                        BlacklistInteractionChecker.BlacklistChangeEvent::class.java
                                    ).post(BlacklistInteractionChecker.BlacklistChangeEvent(mUserId, true))
                                    // 通知删除好友、删除会话并退出页面
                                    LiveEventBus.get("deleteFriend", String::class.java).post(mUserId)
                                    // The delete request is sent, and finish() runs right after it
                                    // without waiting for this callback.
                                    V2TIMManager.getConversationManager().deleteConversation(
                                        "c2c_$mUserId",
                                        object : V2TIMCallback {
                                            override fun onSuccess() {}
                                            override fun onError(code: Int, desc: String) {}
                                        }
                                    )
                                    // The page closes here, so neither the in-flight flag nor the
                                    // enabled state is restored on this path.
                                    finish()
                                } else {
                                    // Failure path: unchecks the switch, clears the flag,
                                    // re-enables the control, and shows the SDK's resultInfo when
                                    // it is non-blank or the default text otherwise.
                                    binding.switchBlack.isChecked = false
                                    blacklistOperationInFlight = false
                                    binding.switchBlack.isEnabled = true
                                    val msg = result?.resultInfo
                                    showToast(if (msg.isNullOrBlank()) "加入黑名单失败，请稍后重试" else msg)
                                }
                            }

                            // An SDK-level error gets the same rollback as a per-user failure,
                            // using desc or the default text.
                            override fun onError(code: Int, desc: String) {
                                binding.switchBlack.isChecked = false
                                blacklistOperationInFlight = false
                                binding.switchBlack.isEnabled = true
                                showToast(desc.ifBlank { "加入黑名单失败，请稍后重试" })
                            }
                        }
                    )
                } else {
                    // 移出黑名单
                    V2TIMManager.getFriendshipManager().deleteFromBlackList(
                        arrayListOf(mUserId),
                        object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                            override fun onSuccess(v2TIMFriendOperationResults: List<V2TIMFriendOperationResult>?) {
                                // Same matching as in the add path: a null list or a missing entry
                                // means failure.
                                val result = v2TIMFriendOperationResults?.firstOrNull { it.userID == mUserId }
                                val success = result?.resultCode == 0
                                if (success) {
                                    BlacklistInteractionChecker.markBlackListChanged()
                                    LiveEventBus.get(
                                        "blacklist_interaction_change",
                                        BlacklistInteractionChecker.BlacklistChangeEvent::class.java
                                    ).post(BlacklistInteractionChecker.BlacklistChangeEvent(mUserId, false))
                                    // After a successful removal the page stays open, so the flag
                                    // and the enabled state are restored here, unlike on a
                                    // successful add.
                                    blacklistOperationInFlight = false
                                    binding.switchBlack.isEnabled = true
                                } else {
                                    // A failed removal puts the switch back to checked, because
                                    // the user is still blacklisted.
                                    binding.switchBlack.isChecked = true
                                    blacklistOperationInFlight = false
                                    binding.switchBlack.isEnabled = true
                                    val msg = result?.resultInfo
                                    showToast(if (msg.isNullOrBlank()) "移出黑名单失败，请稍后重试" else msg)
                                }
                            }

                            override fun onError(code: Int, desc: String) {
                                // On an SDK error the switch is set back to checked, the flag is
                                // cleared and the control is re-enabled before the toast.
                                binding.switchBlack.isChecked = true
                                blacklistOperationInFlight = false
                                binding.switchBlack.isEnabled = true
                                showToast(desc.ifBlank { "移出黑名单失败，请稍后重试" })
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Reads the "content" extra. A ChatInfo carries only the ID, so the name, avatar and blacklist
     * state are fetched. A ContactItemBean already holds them and is used directly. Both branches
     * then go on to the shared requests below.
     */
    override fun initData() {
        mBinding?.let { binding ->
            val chatInfo = intent.getSerializableExtra("content")
            // Starts from an empty model so that the ChatInfo branch fills it only from SDK
            // results.
            contactItemBean = ContactItemBean()
            // The invisibility row and its divider are shown only when myInfo.sex is 2. Otherwise
            // they are gone, and the tvInvisible click cannot be reached.
            binding.tvInvisible.visibility = if (myInfo.sex == 2) View.VISIBLE else View.GONE
            binding.line1.visibility = if (myInfo.sex == 2) View.VISIBLE else View.GONE
            when (chatInfo) {
                is ChatInfo -> {
                    mUserId = chatInfo.id
                    // The switch stays disabled until checkSelfBlockedBeforeSensitiveAction
                    // reports a state, so the user cannot toggle it from an unknown state.
                    binding.switchBlack.isEnabled = false
                    contactItemBean.id = mUserId

                    V2TIMManager.getInstance().getUsersInfo(
                        arrayListOf(mUserId),
                        object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                            override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>?) {
                                // Uses the profile only when exactly one entry comes back. An
                                // empty list or a null list leaves the header as laid out.
                                if (v2TIMUserFullInfos?.size == 1) {
                                    val v2TIMUserFullInfo = v2TIMUserFullInfos[0]
                                    contactItemBean.nickname = v2TIMUserFullInfo.nickName
                                    contactItemBean.avatarurl = v2TIMUserFullInfo.faceUrl

                                    loadImage(mContext, binding.ivHeader, v2TIMUserFullInfo.faceUrl,
                                        R.drawable.ic_head_default)
                                    binding.tvName.text = v2TIMUserFullInfo.nickName
                                }
                            }

                            override fun onError(code: Int, desc: String) {}
                        })

                    // 状态：0 未拉黑，1 已拉黑，其他为查询失败
                    BlacklistInteractionChecker.checkSelfBlockedBeforeSensitiveAction(mUserId) { state, _, _ ->
                        runOnUiThread {
                            // The check result can arrive after the page has started closing. In
                            // that case nothing is changed.
                            if (isFinishing || isDestroyed) return@runOnUiThread
                            when (state) {
                                0 -> {
                                    contactItemBean.isBlackList = false
                                    binding.switchBlack.isChecked = false
                                    binding.switchBlack.isEnabled = true
                                }
                                1 -> {
                                    contactItemBean.isBlackList = true
                                    binding.switchBlack.isChecked = true
                                    binding.switchBlack.isEnabled = true
                                }
                                else -> {
                                    // Any other state keeps the switch disabled, so the blacklist
                                    // cannot be changed from this page until it is opened again.
                                    binding.switchBlack.isEnabled = false
                                    showToast("获取黑名单状态失败，请返回重试")
                                }
                            }
                        }
                    }
                }
                is ContactItemBean -> {
                    // The passed bean becomes the page model itself, and it is marked as a friend.
                    contactItemBean = chatInfo
                    mUserId = contactItemBean.id
                    contactItemBean.isFriend = true
                    loadImage(
                        mContext,
                        binding.ivHeader,
                        contactItemBean.avatarurl,
                        R.drawable.ic_head_default
                    )
                    binding.tvName.text = contactItemBean.nickname
                    binding.tvRemark.text = contactItemBean.remark
                    // The blacklist switch takes the bean's isBlackList flag and is enabled at
                    // once, without asking the SDK.
                    binding.switchBlack.isChecked = contactItemBean.isBlackList
                    binding.switchBlack.isEnabled = true
                }
            }
            // Asks for the user's detail and online state. The results arrive through the
            // userMsgDetailDataV3 and getOnlineStateResultData observers in initViewModel.
            mViewModel.requestUserMsgDetailV3(mUserId.toInt())
            mViewModel.GetUserOnlineList(mUserId)

            loadConversationTopState()

            // Only the first entry is read. An option of 2 checks the switch, and any other value
            // unchecks it. An error unchecks it, and an empty or null list leaves it as it is.
            V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(
                arrayListOf(mUserId),
                object : V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> {
                    override fun onSuccess(list: List<V2TIMReceiveMessageOptInfo>?) {
                        if (list.isNullOrEmpty()) return
                        val opt = list[0].c2CReceiveMessageOpt
                        binding.switchDisturb.isChecked = opt == 2
                    }

                    override fun onError(code: Int, desc: String) {
                        binding.switchDisturb.isChecked = false
                    }
                },
            )

            // Remark edits published on this key go through applyRemark, which drops snapshots for
            // another user. The observer is tied to this activity's lifecycle.
            LiveEventBus.get("editFriendRemark", FriendRemarkStore.Snapshot::class.java)
                .observe(this) { snapshot -> applyRemark(snapshot) }

            LiveEventBus
                .get<Any>("paySuccess")
                .observe(this) {
                    if (Constants.wechatPay == WechatPay.FriendProfileActivity) {
                    }
                }
        }
    }

    /**
     * Reads the pinned flag from the SDK and applies it to both the switch and the cached list. If
     * the read fails, it uses the cached isTop for the same conversation ID, or false when that
     * conversation is not cached.
     */
    private fun loadConversationTopState() {
        val conversationId = "c2c_$mUserId"
        V2TIMManager.getConversationManager().getConversation(
            conversationId,
            object : V2TIMValueCallback<V2TIMConversation> {
                override fun onSuccess(conversation: V2TIMConversation?) {
                    // A null conversation counts as not pinned.
                    val topChecked = conversation?.isPinned == true
                    mBinding?.switchTop?.isChecked = topChecked
                    updateCachedConversationTopState(topChecked)
                }

                override fun onError(code: Int, desc: String) {
                    mBinding?.switchTop?.isChecked =
                        Constants.conversationList.firstOrNull { it.conversationId == conversationId }?.isTop == true
                }
            }
        )
    }

    /**
     * Sets isTop on the first cached conversation whose ID matches. Nothing happens when the
     * conversation is not in Constants.conversationList.
     */
    fun updateCachedConversationTopState(isTop: Boolean) {
        val conversationId = "c2c_$mUserId"
        Constants.conversationList.firstOrNull { it.conversationId == conversationId }?.isTop = isTop
    }

    override fun onResume() {
        super.onResume()
        // Skips the refresh while no user ID has been set.
        if (mUserId.isEmpty()) return
        // 先用该好友的缓存占位
        FriendRemarkManager.cached(mUserId)?.let { applyRemark(it) }
        // 仅当结果仍对应当前好友时回写，避免旧回调覆盖备注
        val target = FriendRemarkManager.target(mUserId)
        FriendRemarkManager.load(target) { outcome ->
            if (isFinishing || isDestroyed || mUserId != target.userId
                || !FriendRemarkManager.isCurrent(target)
            ) {
                return@load
            }
            // Success goes through applyRemark and its ownership checks. Failed writes placeholder
            // text only when no remark is held yet, so a remark already shown stays on screen.
            when (outcome) {
                is FriendRemarkStore.Outcome.Success -> applyRemark(outcome.snapshot)
                is FriendRemarkStore.Outcome.Failed -> {
                    if (contactItemBean.remark.isNullOrEmpty()) {
                        mBinding?.tvRemark?.text = "读取失败，点击重试"
                    }
                }
            }
        }
    }

    /** 校验快照属于当前好友后应用到页面 */
    private fun applyRemark(snapshot: FriendRemarkStore.Snapshot) {
        // A snapshot is applied only while the page is alive and only when its target is both this
        // user and still current in FriendRemarkManager.
        if (isFinishing || isDestroyed) return
        if (snapshot.target.userId != mUserId || !FriendRemarkManager.isCurrent(snapshot.target)) return
        contactItemBean.remark = snapshot.remark
        contactItemBean.isFriend = snapshot.isFriend
        // An empty snapshot nickname does not overwrite the nickname loaded from the SDK or from
        // the passed bean.
        if (snapshot.nickname.isNotEmpty()) contactItemBean.nickname = snapshot.nickname
        // The remark text is shown as given, so an empty remark clears the line.
        mBinding?.tvRemark?.text = snapshot.remark
    }

    override fun initViewModel() {
        mBinding?.let { binding ->
            mViewModel.loadingLiveData.observe(this) { showLoadingBean ->
                if (showLoadingBean.needLoading) {
                    showLoading(showLoadingBean.loading)
                } else {
                    showLoading(false)
                }
            }

            // Uses only the first online-state entry. A null isToItsHide becomes "0", which gives
            // 0. Results that are not successful leave the state and the label unchanged.
            mViewModel.getOnlineStateResultData.observe(this) {
                when (it.dataState) {
                    DataState.STATE_SUCCESS -> {
                        (it.result as? List<UserOnlineStateInfoBean>).orEmpty()
                            .firstOrNull()
                            ?.let { info ->
                                isToItsHide = (info.isToItsHide ?: "0").toInt()
                                binding.tvInvisible.text =
                                    if (isToItsHide == 0) "在线对其隐身" else "取消对其隐身"
                            }
                    }
                    else -> {}
                }
            }

            // On success, tvHomeTown shows chatPrice formatted by showMoney, followed by the
            // per-message coin suffix.
            mViewModel.userMsgDetailDataV3.observe(this) {
                when (it.dataState) {
                    DataState.STATE_SUCCESS -> {
                        (it.result as? UserMsgDetailBeanV3)?.let { result ->
                            binding.tvHomeTown.text =
                                "${showMoney(result.chatPrice.toString().ifEmpty { "0" })}金币/条"
                        }
                    }
                    else -> {}
                }
            }

            // A successful agreement result opens the web view page with the bean's content as the
            // path and its title.
            mViewModel.agreementData.observe(this) {
                when (it.dataState) {
                    DataState.STATE_SUCCESS -> {
                        (it.result as? AgreementBean)?.let { bean ->
                            ARouter.getInstance().build("/common/WebViewContentActivity")
                                .withString("KEY_WEBVIEW_PATH", bean.content)
                                .withString("KEY_WEBVIEW_TITLE", bean.title).navigation()
                        }
                    }
                    else -> {}
                }
            }

            // After a successful visibility change, the online list is requested again. That
            // refresh is what updates isToItsHide and the label; without it, the next tap would
            // send the same value again.
            mViewModel.setVisibleToUserResultData.observe(this) {
                when (it.dataState) {
                    DataState.STATE_SUCCESS -> {
                        (it.result as? Result)?.let { _ ->
                            LiveEventBus.get<Any>("restUserVisible").post(null)
                            mViewModel.GetUserOnlineList(mUserId)
                            mViewModel.showToast("设置成功！")
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Dispatches on the tapped view itself.
     */
    override fun click(view: View) {
        mBinding?.let { binding ->
            when (view) {
                binding.clFriendDetails -> {
                    // The detail page gets the user ID as an Int.
                    ARouter.getInstance().build("/home/PersonalDetailsActivity")
                        .withInt("userId", mUserId.toInt())
                        .navigation()
                }
                binding.llRemark -> {
                    // The editor's result comes back through the editFriendRemark event or the
                    // reload in onResume.
                    ARouter.getInstance()
                        .build("/message/EditFriendRemarkActivity")
                        .withString("userId", mUserId)
                        .navigation()
                }
                binding.tvReport -> {
                    // The report page gets type 3, the displayed name and the user ID as
                    // detailsId.
                    ARouter.getInstance()
                        .build("/common/ReportActivity")
                        .withString("name", binding.tvName.text.toString())
                        .withInt("type", 3)
                        .withString("detailsId", mUserId)
                        .navigation()
                }
                binding.tvInvisible -> {
                    // Without a user ID there is nothing to target, so only a toast is shown.
                    if (mUserId.isEmpty()) {
                        showToast("用户信息获取失败，请刷新会话列表后重新进入！")
                        return
                    }
                    // The dialog title and text come from the current isToItsHide, so they
                    // describe the action the confirm will send.
                    val title = if (isToItsHide == 0) "在线对其隐身" else "取消在线对其隐身"
                    val strContent = if (isToItsHide == 0)
                        "选择在线对其隐身后，对方无法查看你的在线状态，可在聊天设置内取消对其隐身。"
                    else
                        "取消在线对其隐身后，对方可以查看你的在线状态，可在聊天设置内再次设置对其隐身。"
                    PublicDialog(mContext) {
                        if (it == 2) {
                            // Sends 1 when isToItsHide is 0 and 0 otherwise. The request is made
                            // only when the dialog callback reports 2.
                            mViewModel.SetToItsHide(myInfo.userId, mUserId.toInt(),
                                if (isToItsHide == 0) 1 else 0)
                        }
                    }.setTitle(title).setContent(strContent).show()
                }
                binding.tvCleanRecord -> {
                    PublicDialog(mContext) {
                        if (it == 2) {
                            // Clears the local and server history for this user. On success,
                            // "cleanChatHistory" is posted so its observers can react.
                            V2TIMManager.getMessageManager().clearC2CHistoryMessage(mUserId, object : V2TIMCallback{
                                override fun onError(code: Int, desc: String?) {

                                }

                                override fun onSuccess() {
                                    LiveEventBus.get<Any>("cleanChatHistory").post(null)
                                }
                            })
                        }
                    }.setTitle("清空后将不可恢复").show()
                }
                binding.tvDelete -> {
                    PublicDialog(mContext) {
                        if (it == 2) {
                            // Any onSuccess is treated as deleted, without reading the per-user
                            // result codes. On error the page stays open and shows a toast.
                            V2TIMManager.getFriendshipManager().deleteFromFriendList(arrayListOf(mUserId), 2,
                                object : V2TIMValueCallback<List<V2TIMFriendOperationResult>>{
                                    override fun onSuccess(v2TIMFriendOperationResults: List<V2TIMFriendOperationResult>?) {
                                        // Posts "deleteFriend", sends the conversation delete
                                        // without waiting for it, and closes the page. This is the
                                        // same sequence as a successful blacklist add.
                                        LiveEventBus.get("deleteFriend", String::class.java).post(mUserId)
                                        // 删好友时联动删会话
                                        V2TIMManager.getConversationManager().deleteConversation("c2c_$mUserId",
                                            object : V2TIMCallback{
                                                override fun onError(code: Int, desc: String?) {}
                                                override fun onSuccess() {}
                                            })
                                        finish()
                                    }

                                    override fun onError(code: Int, desc: String?) {
                                        showToast(if (desc.isNullOrBlank()) "删除好友失败，请稍后重试" else desc)
                                    }
                                })
                        }
                    }.setTitle("确定删除该好友?").show()
                }
                binding.tvAdd -> {
                    // Builds a C2C ChatInfo whose title is the remark, else the nickname, else the
                    // raw user ID. For example, an empty remark and the nickname "Ann" give "Ann",
                    // and both empty give the ID.
                    val info = ChatInfo()
                    info.type = V2TIMConversation.V2TIM_C2C
                    info.id = mUserId
                    var showName: String = mUserId
                    if (!TextUtils.isEmpty(contactItemBean.remark)) {
                        //设置了备注显示备注信息
                        showName = contactItemBean.remark
                    } else if (!TextUtils.isEmpty(contactItemBean.nickname)) {
                        showName = contactItemBean.nickname
                    }
                    info.chatName = showName
                    // Opens ChatActivity with the ChatInfo under the "chatInfo" key, using
                    // navigateReplacing with this activity.
                    ARouter.getInstance().build("/message/ChatActivity").withSerializable("chatInfo", info).navigateReplacing(this)
                }
            }
        }
    }

}
