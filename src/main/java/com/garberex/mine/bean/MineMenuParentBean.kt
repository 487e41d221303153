package com.garberex.mine.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One group of the mine menu; itemLayoutType (1 titled list, 2 plain list) is its item type.
 */
data class MineMenuParentBean(
    val id: Int,
    val title: String?,
    val childMenuList: MutableList<MineChildMenuChildBean> = ArrayList(),
    val needPaddingBottom: Boolean = false,
    val itemLayoutType: Int = 1
) : MultiItemEntity {
    override val itemType: Int get() = itemLayoutType
}
