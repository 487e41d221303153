package com.garberex.message.ui

import com.garberex.common.base.BaseFragment
import com.garberex.message.R
import com.garberex.message.databinding.FragmentMessageBinding
import com.garberex.message.ui.adapter.viewpager.MessageVpAdapter

/**
 * The message tab of the main page: its pager holds the conversation list, the intimate list and
 * the call log (MessageVpAdapter).
 */
class MessageFragment : BaseFragment<FragmentMessageBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_message

    override fun init() {
    }

    override fun initView() {
        mBinding?.viewPager2?.adapter = MessageVpAdapter(this)
    }
}
