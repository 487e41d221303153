/*
 * Lists one kind of interactive message, page by page. request() sends the operation type from the
 * "result" argument with the page counter. Refresh and load-more move the counter first. Each
 * reply on userOperateData goes to the adapter.
 */
package com.garberex.message.ui.interactiveMessage

import com.garberex.common.base.BaseFragment
import com.garberex.common.network.DataState
import com.garberex.common.ui.adapter.showPage
import com.garberex.message.R
import com.garberex.message.databinding.FragmentInteractiveMessageBinding
import com.garberex.message.ui.adapter.InteractiveMessageAdapter
import com.garberex.message.viewModel.MessageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One page of interactive messages; the "result" argument (1..4) is the operation type asked for.
 */
class InteractiveMessageFragment : BaseFragment<FragmentInteractiveMessageBinding>() {

    private val mViewModel: MessageViewModel by viewModel()
    private val mAdapter by lazy { InteractiveMessageAdapter(null) }
    /**
     * Page of the latest request, starting at 1, changed only by the gestures and by the rollback
     * given to showPage.
     */
    private var page = 1

    override fun getLayoutId(): Int = R.layout.fragment_interactive_message

    override fun init() {
    }

    override fun initView() {
        mBinding?.run {
            fragment = this@InteractiveMessageFragment
            recyclerView.adapter = mAdapter
            smartRefreshLayout.setOnRefreshListener {
                page = 1
                request()
            }
            smartRefreshLayout.setOnLoadMoreListener {
                page++
                request()
            }
        }
    }

    override fun initViewModel() {
        mViewModel.userOperateData.observe(this) {
            val binding = mBinding ?: return@observe
            // A null result becomes an empty list, and the lambda takes page back by one to undo a
            // load-more's increment.
            mAdapter.showPage(binding.smartRefreshLayout, it.dataState == DataState.STATE_SUCCESS, it.result?.list.orEmpty()) { page-- }
        }
    }

    override fun initData() {
        request()
    }

    private fun request() {
        // The fallback 1 applies only when the fragment has no arguments, because Bundle.getInt
        // returns 0 for a missing key.
        mViewModel.requestQueryUserOperate(arguments?.getInt("result") ?: 1, page)
    }
}
