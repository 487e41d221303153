package com.garberex.home.ui.adapter.viewpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garberex.home.ui.HotPushFragment
import com.garberex.home.ui.PreferentialZoneFragment
import com.garberex.home.ui.UpAndComingStarFragment

/**
 * 首页子页：遇见 / 新秀 / 特惠专区
 */
class HomePageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> HotPushFragment()
            1 -> UpAndComingStarFragment()
            else -> PreferentialZoneFragment()
        }
    }
}
