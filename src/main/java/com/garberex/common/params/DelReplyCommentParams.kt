package com.garberex.common.params

/**
 *@Description: 删除评论回复
 */
data class DelReplyCommentParams(val userId:Int,val dynamicId:Int,val commentId:Int,val id:Int):BaseParams()
