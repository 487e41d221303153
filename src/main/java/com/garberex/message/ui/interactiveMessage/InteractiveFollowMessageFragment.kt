/*
 * Shows the account's fans as a paged pull-to-refresh list. Refresh and load-more set pageIndex
 * and ask the view model for that page. Each reply arrives through getFansClubListData and goes to
 * the adapter with the refresh layout. The same first argument, 1, is sent with every request
 * here.
 */
package com.garberex.message.ui.interactiveMessage

import com.garberex.common.base.BaseFragment
import com.garberex.common.network.DataState
import com.garberex.common.ui.adapter.showPage
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.message.R
import com.garberex.message.databinding.FragmentInteractiveFollowMessageBinding
import com.garberex.message.ui.adapter.InteractiveFollowMessageAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "follow" page of the interactive messages: who followed the account (its fans), paged.
 */
class InteractiveFollowMessageFragment : BaseFragment<FragmentInteractiveFollowMessageBinding>() {

    private val mViewModel: CommonViewModel by viewModel()
    private val mAdapter by lazy { InteractiveFollowMessageAdapter(null) }

    override fun getLayoutId(): Int = R.layout.fragment_interactive_follow_message

    override fun init() {
    }

    override fun initView() {
        mBinding?.run {
            fragment = this@InteractiveFollowMessageFragment
            recyclerView.adapter = mAdapter
            // Pull-to-refresh goes back to page 1 so the list reloads from the start.
            smartRefreshLayout.setOnRefreshListener {
                pageIndex = 1
                mViewModel.requestGetFansClubList(1, pageIndex)
            }
            smartRefreshLayout.setOnLoadMoreListener {
                // The counter moves before the request, so the request asks for the next page.
                pageIndex++
                mViewModel.requestGetFansClubList(1, pageIndex)
            }
        }
    }

    override fun initViewModel() {
        mViewModel.getFansClubListData.observe(this) {
            // A reply that arrives while no binding exists is dropped.
            val binding = mBinding ?: return@observe
            // A null result counts as an empty fans list. The lambda handed to showPage steps
            // pageIndex back by one, which undoes the increment a load-more made.
            mAdapter.showPage(binding.smartRefreshLayout, it.dataState == DataState.STATE_SUCCESS, it.result?.fans.orEmpty()) { pageIndex-- }
        }
    }

    override fun initData() {
        // The first load uses pageIndex as it stands before any gesture has changed it.
        mViewModel.requestGetFansClubList(1, pageIndex)
    }
}
