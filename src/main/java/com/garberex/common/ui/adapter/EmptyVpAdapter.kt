/*
 * Each page is a new blank Fragment, and with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page
 * being shown is resumed.
 */
package com.garberex.common.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 只提供页数的 ViewPager 适配器：每页是一个空 Fragment，供标签栏显示标题和指示器
 */
class EmptyVpAdapter(fm: FragmentManager, private val count: Int) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment = Fragment()
}
