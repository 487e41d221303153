/*
 * Holds one user entry for a preferential listing: profile details, online, real and member flags
 * stored as integers, and both regular and discounted voice and video prices.
 */
package com.garberex.home.bean

/**
 * Every property defaults to zero or an empty string, so callers can leave any field out.
 */
data class PreferentialZoneItemBean(
    val userId: Int = 0,
    val nickName: String = "",
    val headPortrait: String = "",
    val sex: Int = 0,
    val age: Int = 0,
    val height: Int = 0,
    val jobs: String = "",
    val distance: Double = 0.0,
    val cityName: String = "",
    val remark: String = "",
    val isOnLine: Int = 0,
    val isReal: Int = 0,
    val lvMember: Int = 0,
    val resource: String = "",
    val chatVideo: String = "",
    val voicePrice: Double = 0.0,
    val videoPrice: Double = 0.0,
    val preferentialVoicePrice: Double = 0.0,
    val preferentialVideoPrice: Double = 0.0
)
