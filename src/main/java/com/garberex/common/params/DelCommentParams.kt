package com.garberex.common.params

/**
 *@Description: 删除评论
 */
data class DelCommentParams(val userId:Int,val dynamicId:Int,val id:Int):BaseParams()
