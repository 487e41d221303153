package com.garberex.message.ui

import com.garberex.common.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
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
        val pager = mBinding?.viewPager2 ?: return
        pager.adapter = MessageVpAdapter(this)
        // The page labels, in MessageVpAdapter's order.
        TabLayoutMediator(mBinding!!.root.findViewById<TabLayout>(R.id.tabLayout), pager) { tab, position ->
            tab.text = listOf("消息", "亲密", "通话记录")[position]
        }.attach()
    }
}
