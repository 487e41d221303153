package com.garberex.common.bean

/**
 * 菜单项: text and the click type it reports.
 */
data class DialogMenuBean(
    val name: String,
    val clickType: Int,
) {
    val title: String get() = name
    val id: Int get() = clickType
}
