package com.garberex.message.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.message.viewModel.MessageViewModel
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessageReceipt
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
        mAdapter.setList(conversationState.snapshot())
    }

    internal fun getUserOnLineStatte(isChange: Boolean) {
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
                    request.nextSeq,
                    request.count,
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
