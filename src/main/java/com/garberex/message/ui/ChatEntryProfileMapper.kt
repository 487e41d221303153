/*
 * Builds UI beans from a UserMsgDetailBeanV3 profile: a UserBean for the chat peer, and a mini
 * card that also takes age and weight from a second UserBean. The mini card takes city from
 * dwellCity, passes jobs, audioUrl and resource through unchanged, and turns both prices into
 * text.
 */
package com.garberex.message.ui

import com.garberex.common.bean.CustomTcrlMiniCardBean
import com.garberex.common.bean.UserBean
import com.garberex.common.bean.UserMsgDetailBeanV3

/**
 * Holds no state; each function only reads its arguments and builds a new bean.
 */
internal object ChatEntryProfileMapper {

    // Maps the basic profile fields; missing strings become empty, everything else keeps its default.
    fun basic(profile: UserMsgDetailBeanV3): UserBean {
        // chat_id and city are always empty here. Both prices are copied a second time as
        // toString() text into chat_price1 and video_price1.
        return UserBean(
            user_id = profile.userId,
            chat_id = "",
            photo = profile.headPortrait ?: "",
            lv_member = profile.lvMember,
            nick_name = profile.nickName ?: "",
            remark = profile.remark ?: "",
            sex = profile.sex,
            status = profile.status,
            birthdate = profile.birthdate ?: "",
            city = "",
            height = profile.height,
            job = profile.jobs ?: "",
            videoUrl = profile.videoUrl ?: "",
            audioUrl = profile.audioUrl ?: "",
            resource = profile.resource ?: "",
            chat_price = profile.chatPrice,
            is_real = profile.isReal,
            chat_video = profile.chatVideo ?: "",
            video_price = profile.videoPrice,
            is_line = profile.isOnLine,
            chat_price1 = profile.chatPrice.toString(),
            video_price1 = profile.videoPrice.toString(),
        )
    }

    /** The profile card at the top of the chat: the peer's profile, her age and weight from her page (details). */
    fun miniCard(profile: UserMsgDetailBeanV3, details: UserBean) = CustomTcrlMiniCardBean(
        userId = profile.userId,
        nickName = profile.nickName ?: "",
        headPortrait = profile.headPortrait ?: "",
        isReal = profile.isReal,
        status = profile.status,
        age = details.age,
        height = profile.height,
        weight = details.weight,
        remark = profile.remark ?: "",
        sex = profile.sex,
        city = profile.dwellCity,
        jobs = profile.jobs,
        audioUrl = profile.audioUrl,
        txt_cost_money = profile.chatPrice.toString(),
        video_cost_money = profile.videoPrice.toString(),
        dynamicCount = profile.hisDynCount,
        resource = profile.resource,
    )
}
