package com.garberex.mine.bean

import java.math.BigDecimal

/**
 * 用户打赏统计信息
 */
data class UserRewardStatBean(
    val userId: Int= 0,
    val monthReward: BigDecimal?= null,
    val yesterdayReward: BigDecimal?= null,
    val todayReward: BigDecimal?= null,
    val yesterdayOnlineTime: Long?= null,
    val todayOnlineTime: Long?= null,
    val yesterdayCallTime: Long?= null,
    val todayCallTime: Long?= null
)
