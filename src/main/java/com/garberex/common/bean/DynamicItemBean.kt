package com.garberex.common.bean

/**
 * 动态; type 3 is a video (coverUrl + resources). commentNum and isFollow (the viewer follows the author) are
 * read by the details page. isReal and isFabulous are 1 for yes and can be
 * read as properties or as isReal() / isFabulous().
 */
data class DynamicItemBean(
    val id: Int = 0,
    val userId: Int = 0,
    val headPortrait: String = "",
    val nickName: String = "",
    val lvMember: Int = 0,
    val timeStr: String = "",
    val status: Int = 0,
    @get:JvmName("getIsReal")
    val isReal: Int = 0,
    @get:JvmName("getIsFabulous")
    var isFabulous: Int = 0,
    var fabulousNum: Int = 0,
    val onlineState: Int = 0,
    val sex: Int = 1,
    val age: Int = 0,
    val content: String = "",
    val images: List<String>? = null,
    val type: Int = 0,
    val coverUrl: String = "",
    var isCollect: Int = 0,
    val resources: String = "",
    var commentNum: Int = 0,
    var isFollow: Int = 0,
) {
    fun isReal(): Int = isReal

    fun isFabulous(): Int = isFabulous
}
