package com.garberex.message.bean

/**
 * The first four values are required; the sweet card counts default to 0.
 */
data class CallHeartBeatBean(
    val minute:Int,//通话分钟数
    val status:Int,//通话中：1 挂断:0
    val cp:Double,//收入
    val feeUserId:Int,//0：用户 1：厅主
    val sweetCardMinute: Int = 0,//甜心卡（免库存）剩余分钟
    val sweetCardCount: Int = 0,//甜心卡（需消耗库存）库存数量
    // Minutes the balance still pays for, per media type (check-deduct reply).
    val videoCountDown: Int = 0,
    val audioCountDown: Int = 0,
    val manyCountDown: Int = 0
)
