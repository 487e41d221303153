package com.garberex.mine.params

import com.garberex.common.params.BaseParams

//提交实名认证
data class SubmitRealAuthParams(
    val userId : Int,
    val realName : String,
    val idCard : String,
    val alipay : String,
    val authImgUrl : String
) : BaseParams()
