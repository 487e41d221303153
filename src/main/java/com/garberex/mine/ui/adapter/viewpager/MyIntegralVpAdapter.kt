package com.garberex.mine.ui.adapter.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garberex.mine.ui.integral.IntegralWithdrawalFragment

/**
 * 我的积分的分页：积分提现。The second tab of the screen ("兑换金币", layout fragment_exchange_bean)
 * has no fragment class in the project, so only the withdrawal page is served.
 */
class MyIntegralVpAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment = IntegralWithdrawalFragment()
}
