package com.garberex.common.params

/**
@Description: 话题列表
 */
data class TopicParams(val keyword:String,val page:PageInfoParams):BaseParams()
