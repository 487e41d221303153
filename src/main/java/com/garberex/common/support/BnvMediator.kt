/*
 * Keeps a BottomNavigationView and a ViewPager2 in step. init maps each menu item present at
 * construction to its index, so the menu must be filled first. attach() runs config, then wires
 * each side to drive the other.
 */
package com.garberex.common.support

import android.view.MenuItem
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView

class BnvMediator(
    private val bnv: BottomNavigationView,
    private val vp2: ViewPager2,
    private val config: ((BottomNavigationView, ViewPager2) -> Unit)? = null
) {

    private val map = mutableMapOf<MenuItem, Int>()

    init {
        bnv.menu.size().takeIf { it > 0 }?.let {
            (0 until it).forEach { item ->
                val menu = bnv.menu.getItem(item)
                map[menu] = item
            }
        }
    }

    /**
     * 进行业务上的关联
     */
    fun attach() {

        config?.invoke(bnv, vp2)

        vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The page position is used as the menu index, so a pager with more pages than
                // menu items fails at getItem.
                bnv.selectedItemId = bnv.menu.getItem(position).itemId
            }
        })

        bnv.setOnNavigationItemSelectedListener {
            val index = map[it] ?: throw IllegalStateException("没有对应${it.title}的ViewPager2的元素")
            vp2.setCurrentItem(index)
            true
        }
    }
}
