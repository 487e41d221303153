package com.garberex.message.ui.interactiveMessage

import com.garberex.common.base.BaseFragment
import com.garberex.message.R
import com.garberex.message.databinding.FragmentInteractiveFollowMessageBinding
import com.garberex.message.ui.adapter.InteractiveFollowMessageAdapter

/**
 * The "follow" page of the interactive messages. Nothing in the app supplies follow messages, so
 * the list stays empty.
 */
class InteractiveFollowMessageFragment : BaseFragment<FragmentInteractiveFollowMessageBinding>() {

    private val mAdapter by lazy { InteractiveFollowMessageAdapter(null) }

    override fun getLayoutId(): Int = R.layout.fragment_interactive_follow_message

    override fun init() {
    }

    override fun initView() {
        mBinding?.run {
            fragment = this@InteractiveFollowMessageFragment
            recyclerView.adapter = mAdapter
            smartRefreshLayout.setEnableLoadMore(false)
            smartRefreshLayout.setOnRefreshListener { smartRefreshLayout.finishRefresh() }
        }
    }
}
