package com.garberex.common.bean

/**
 * 任务配置/奖励: currencyType and rewardType tell what rewardsGold counts.
 */
data class TaskConfigurationBean(
    val id: Int = 0,
    val taskKey: String = "",
    val currencyType: Int = 0,
    val rewardsGold: Double = 0.0,
    val rewardType: Int = 0,
)
