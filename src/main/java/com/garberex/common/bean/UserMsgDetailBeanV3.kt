package com.garberex.common.bean

//v3 消息界面 中信息
data class UserMsgDetailBeanV3(
        val audioUrl: String,
        val birthdate: String,
        val chatPrice: Double,
        val chatVideo: String,
        val dwellCity: String,
        val headPortrait: String,
        val height: Int,
        val isOnLine: Int,
        val isReal: Int,
        val jobs: String,
        val lvMember: Int,
        val nickName: String,
        val remark: String,
        val resource: String,
        val sex: Int,
        val status: Int,
        val userId: Int,
        val videoPrice: Double,
        val videoUrl: String,
        val voicePrice: Double,
        val hisDynCount: Int
)
