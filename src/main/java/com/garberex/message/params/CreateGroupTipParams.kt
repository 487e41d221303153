/*
 * Group tip request with the userId, group id and name, nickName, headPortrait and content
 * strings.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class CreateGroupTipParams(
    val userId:Int,
    val groupId:String,
    val groupName:String,
    val nickName:String,
    val headPortrait:String,
    val content:String
):BaseParams()
