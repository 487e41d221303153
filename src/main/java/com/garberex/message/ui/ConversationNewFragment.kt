package com.garberex.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.fragment.app.createViewModelLazy
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.bean.ConversationMessageHeadBean
import com.garberex.common.support.Constants
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.message.databinding.FragmentConversationBinding
import com.garberex.message.viewModel.MessageViewModel
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.koin.android.ext.android.getKoinScope

/**
 * 基于 TUIKit V2 的会话列表。
 */
class ConversationNewFragment : Fragment() {

    /**
     * Both view models use this fragment's ViewModelStore and are created on first access.
     */
    private val viewModel: MessageViewModel by FragmentViewModelOwner(this).let { owner ->
        createViewModelLazy(
            MessageViewModel::class,
            ViewModelStoreFromOwner(StoreOwnerFromViewModelOwner(owner)),
            MessageViewModelFactory(
                owner = owner,
                qualifier = null,
                parameters = null,
                scope = getKoinScope()
            )
        )
    }
    private val mainViewModel: CommonViewModel by FragmentViewModelOwnerAlt(this).let { owner ->
        createViewModelLazy(
            CommonViewModel::class,
            ViewModelStoreFromOwnerAlt(StoreOwnerFromViewModelOwnerAlt(owner)),
            CommonViewModelFactory(
                owner = owner,
                qualifier = null,
                parameters = null,
                scope = getKoinScope()
            )
        )
    }

    private val mAdapter by lazy(ConversationAdapterInitializer)
    private val mHeadAdapter by lazy(ConversationHeadAdapterInitializer)

    /**
     * This is the single holder of list data. The adapter only ever receives snapshots of it.
     */
    internal val conversationState: ConversationListState = ConversationListState()

    /**
     * Each online-number callback clears and refills this list, so results never accumulate across
     * calls.
     */
    private val onlineShowNumber: ArrayList<String> = ArrayList<String>()

    private var mBinding: FragmentConversationBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment; events that arrive without a view are dropped.
        setConversationListener()
        V2TIMManager.getMessageManager().addAdvancedMsgListener(receiptListener)
    }

    /** Read receipts of the peers mark the own last messages read in the list. */
    private val receiptListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
            updateConversationReadStatus(receiptList.orEmpty())
        }
    }

    override fun onDestroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(receiptListener)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentConversationBinding.inflate(inflater, container, false).also {
            it.fragment = this
            mBinding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding?.recyclerView?.adapter = ConcatAdapter(mHeadAdapter, mAdapter)
        // 系统消息 and 互动消息, their unread counts from requestQueryMsgCount (asked on each resume).
        mHeadAdapter.setList(listOf(ConversationMessageHeadBean(1, "系统消息"), ConversationMessageHeadBean(2, "互动消息")))
        mHeadAdapter.setOnItemClickListener { _, itemView, position ->
            itemView.determineTriggerSingleClick {
                val system = mHeadAdapter.getItem(position).type == 1
                ARouter.getInstance()
                    .build(if (system) Constants.PATH_MESSAGE_MESSAGE else Constants.PATH_MESSAGE_INTERACTIVE_MESSAGE)
                    .navigation()
            }
        }
        viewModel.queryMsgCountData.observe(viewLifecycleOwner) {
            val counts = it.result ?: return@observe
            mHeadAdapter.data[0].messageCount = counts.msgCount
            mHeadAdapter.data[1].messageCount = counts.operateCount
            mHeadAdapter.notifyItemRangeChanged(0, 2)
        }
        mAdapter.setOnItemClickListener { _, itemView, position ->
            itemView.determineTriggerSingleClick {
                val item = mAdapter.getItem(position)
                val chatInfo = ChatInfo()
                chatInfo.type = if (item.isGroup) V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C
                chatInfo.id = item.id
                chatInfo.chatName = item.title
                ARouter.getInstance()
                    .build("/message/ChatActivity")
                    .withSerializable("chatInfo", chatInfo)
                    .navigation()
            }
        }
        renderConversations()
        // The first page (sequence 0) refreshes the list.
        conversationState.beginPage(0)?.let { loadConversation(it) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.requestQueryMsgCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding?.recyclerView?.adapter = null
        mBinding = null
        // A page still in flight is dropped with the view, so the next view can start a refresh.
        conversationState.invalidateRequests()
    }

    /**
     * 仅在视图存在时执行
     */
    internal fun withConversationView(block: () -> Unit) {
        // isAdded alone is not enough, because an added fragment can still have no view.
        if (!isAdded || view == null) {
            return
        }
        block()
    }

    internal fun renderConversations() {
        // Replaces the whole adapter list with the current state.
        mAdapter.setList(conversationState.orderedSnapshot())
    }

    internal fun getUserOnLineState(isChange: Boolean) {
        // Reads the current snapshot, so call this only after conversationState has been updated.
        ConversationManager.getUserOnLineNumber(
            list = conversationState.snapshot(),
            isChange = isChange,
            onOnlineNumber = {
                onlineShowNumber.clear()
                onlineShowNumber.addAll(it)
            }
        )
    }

    /**
     * 分页拉取会话列表
     */
    internal fun loadConversation(request: ConversationListState.PageRequest) {
        // Without a view no request is sent, so conversationState sees neither success nor failure
        // for this page.
        withConversationView {
            V2TIMManager.getConversationManager()
                .getConversationList(
                    request.sequence,
                    100,
                    ConversationLoadCallback(
                        fragment = this,
                        request = request
                    )
                )
        }
    }

    private fun onRefreshConversation(changes: List<V2TIMConversation>) {
        withConversationView(ConversationRefreshAction(changes, this))
    }

    internal fun updateConversationReadStatus(receiptList: List<V2TIMMessageReceipt>) {
        withConversationView(ConversationReadStatusAction(receiptList, this))
    }

    internal fun setConversationListener() {
        val listener = object : V2TIMConversationListener() {

            override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
                super.onConversationChanged(conversationList)
                // A null list becomes empty, and ConversationRefreshAction then does nothing.
                onRefreshConversation(conversationList.orEmpty())
            }

            override fun onConversationDeleted(conversationIDList: MutableList<String>?) {
                super.onConversationDeleted(conversationIDList)
                // Deletions pass the same view check as changes, so events arriving without a view
                // are dropped, not queued.
                withConversationView(
                    ConversationDeletedAction(
                        this@ConversationNewFragment,
                        conversationIDList.orEmpty()
                    )
                )
            }
        }
        // Each call to setConversationListener registers another listener object.
        V2TIMManager.getConversationManager().addConversationListener(listener)
    }
}
