/*
 * Provides a stateless two-argument function object for a bottom navigation view and a view pager;
 * its invoke body is empty.
 */
package com.garberex.fjmyh

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView

object BottomNavViewPagerCallback : (BottomNavigationView, ViewPager2) -> Unit {
    override fun invoke(
        bnv: BottomNavigationView,
        vp2: ViewPager2
    ) {

    }
}
