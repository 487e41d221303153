/*
 * A fixed two-page adapter for the points screen: withdrawal first, then exchange.
 */
package com.garberex.mine.ui.adapter.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garberex.mine.ui.integral.ExchangeBeanFragment
import com.garberex.mine.ui.integral.IntegralWithdrawalFragment

/**
 * 我的积分的分页：积分提现、兑换金币。
 */
class MyIntegralVpAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    /**
     * Position 0 builds an IntegralWithdrawalFragment. Every other position (here only 1) builds
     * an ExchangeBeanFragment, and each call makes a fresh instance.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) IntegralWithdrawalFragment() else ExchangeBeanFragment()
}
