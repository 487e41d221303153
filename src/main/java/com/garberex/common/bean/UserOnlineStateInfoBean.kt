package com.garberex.common.bean

import java.io.Serializable

//用户登录信息
data class UserOnlineStateInfoBean(
        //是否隐藏在线：（0：在线，1：隐藏）
        var isToItsHide: String = "",
        //在线状态：0在线,1刚刚,2几小时前,3一天前，4两天前，5几天前,6很久
        var onlineState: String = "",
        //用户Id
        var userId: String = "") :Serializable
