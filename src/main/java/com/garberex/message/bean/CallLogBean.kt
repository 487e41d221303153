/*
 * Holds one call log record; no field has a default or a nullable type, so every value must be
 * supplied when it is built.
 */
package com.garberex.message.bean

/**
 * Time fields differ in type: startTime is an Int, while createTime, endTime and the other time
 * fields are Strings.
 */
data class CallLogBean(

    val createTime : String,
    val destUserId : Int,
    val endTime : String,
    val feeGold : Double,
    val headPortrait : String,
    val id : Int,
    val min : Int,
    val nickName : String,
    val onlineState : Int,
    val realAmt : Int,
    val rommId : String,
    val startTime : Int,
    val txMin : Int,
    val type : Int,
    val userId : Int,
    val roomId : Int,
    val roomType : Int,
    val status : Int,
    val payUserId : Int,
    val createUserId : Int,
    val outUserId : Int,
    val createRoomTime : String,
    val foundTime : String,
    val outTime : String,
    val totalDuration : Int,
    val allCostAmt : Int,
    val costAmt : Int

)
