/*
 * Pages the invite screen through ViewPager2, one page per fragment, in the order of the list it
 * is given.
 */
package com.garberex.mine.ui.adapter.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 邀请页的分页：按给定顺序显示 fragmentList 中的页面
 */
class InviteVpAdapter(activity: FragmentActivity, private val fragmentList: ArrayList<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragmentList.size

    /**
     * Each position maps straight to the same list index. getItemCount keeps positions between 0
     * and size minus 1.
     */
    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
