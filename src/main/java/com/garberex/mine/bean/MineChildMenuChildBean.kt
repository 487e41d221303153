package com.garberex.mine.bean

import androidx.annotation.DrawableRes

/**
 * One entry of a mine menu; clickType tells the entry.
 */
data class MineChildMenuChildBean(
    @DrawableRes val icon: Int,
    val name: String,
    var content: String? = null,
    val clickType: Int,
    var contentColor: Int = 0,
    val isFontColor: Boolean = false,
    val hideArrow: Boolean = false
)
