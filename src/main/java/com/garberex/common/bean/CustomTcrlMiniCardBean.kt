package com.garberex.common.bean

/**
 * 资料小卡片 shown at the top of a chat.
 */
data class CustomTcrlMiniCardBean(
    val userId: Int = 0,
    val nickName: String = "",
    val headPortrait: String = "",
    val isReal: Int = 0,
    val status: Int = 0,
    val age: Int = 0,
    val height: Int = 0,
    val weight: Int = 0,
    val remark: String = "",
    val sex: Int = 1,
    val city: String? = null,
    val jobs: String? = null,
    val audioUrl: String? = null,
    val txt_cost_money: String = "",
    val video_cost_money: String = "",
    val dynamicCount: Int = 0,
    val resource: String? = null,
    val mountsURL_Small: String? = null,
)
