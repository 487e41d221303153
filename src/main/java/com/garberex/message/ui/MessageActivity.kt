/*
 * Lists the account's system messages page by page through a SmartRefreshLayout. A refresh or
 * load-more calls requestGetMyMsg, and the myMsgData observer hands each page to the showPage
 * helper. Tapping an unread row stores its position and sends a read request. When readMessData
 * reports success, that row is flagged as read and redrawn.
 */
package com.garberex.message.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.ui.adapter.showPage
import com.garberex.common.support.Constants
import com.garberex.message.R
import com.garberex.message.databinding.ActivityMessageBinding
import com.garberex.message.ui.adapter.MessageAdapter
import com.garberex.message.viewModel.MessageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 系统消息: the account's system messages, paged; a tapped unread row is marked read and loses its dot.
 */
@Route(path = Constants.PATH_MESSAGE_MESSAGE)
class MessageActivity : BaseActivity<ActivityMessageBinding>() {

    private val mViewModel: MessageViewModel by viewModel()
    /**
     * The adapter starts empty; every page of rows arrives through showPage.
     */
    private val mAdapter by lazy { MessageAdapter(mutableListOf()) }
    /** The row whose read request is under way. */
    private var readPosition = -1

    override fun getLayoutId() = R.layout.activity_message

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.apply {
                titleBar(clToolbar)
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                tvTitle.text = "系统消息"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.recyclerView?.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // Rows that are already read send no request, so tapping them does nothing.
            if (item.isRead == 0) {
                // Only one position is tracked. The readMessData observer resets it to -1 after
                // every response, whether it succeeded or not.
                readPosition = position
                mViewModel.requestReadMess(item.id, item.msgType, false)
            }
        }
    }

    override fun initListener() {
        mBinding?.smartRefreshLayout?.apply {
            setOnRefreshListener {
                // A pull-to-refresh always restarts from page 1.
                pageIndex = 1
                mViewModel.requestGetMyMsg(pageIndex)
            }
            setOnLoadMoreListener {
                // The index goes up before the request, so the lambda passed to showPage, which
                // steps it back by one, leads the next load-more to ask for the same page again.
                pageIndex++
                mViewModel.requestGetMyMsg(pageIndex)
            }
            // This starts the first load of page 1 through the refresh listener.
            autoRefresh()
        }
    }

    override fun initViewModel() {
        mViewModel.myMsgData.observe(this) {
            val binding = mBinding ?: return@observe
            mAdapter.showPage(binding.smartRefreshLayout, it.dataState == DataState.STATE_SUCCESS, it.result?.list.orEmpty()) { pageIndex-- }
        }
        mViewModel.readMessData.observe(this) {
            // getOrNull keeps a stale or reset position (-1) from throwing; in that case nothing
            // is redrawn.
            val item = mAdapter.data.getOrNull(readPosition)
            if (it.dataState == DataState.STATE_SUCCESS && item != null) {
                item.isRead = 1
                // Adapter positions include the header rows, so the header count is added. The
                // item is passed as the payload of a partial rebind.
                mAdapter.notifyItemChanged(readPosition + mAdapter.headerLayoutCount, item)
            }
            readPosition = -1
        }
    }
}
