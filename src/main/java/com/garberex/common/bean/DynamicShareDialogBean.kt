package com.garberex.common.bean

/**
 * 分享面板项: type 1 a conversation, otherwise an action with its name and icon.
 */
data class DynamicShareDialogBean(
    val type: Int,
    var name: String = "",
    val conversationInfo: Any? = null,
    var icon: Int = 0,
)
