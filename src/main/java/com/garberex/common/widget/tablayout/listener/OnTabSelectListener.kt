/*
 * Receives tab clicks, split by whether the clicked tab was already selected.
 */
package com.garberex.common.widget.tablayout.listener

/**
 * 标签栏选中回调
 */
interface OnTabSelectListener {
    fun onTabSelect(position: Int)

    fun onTabReselect(position: Int)
}
