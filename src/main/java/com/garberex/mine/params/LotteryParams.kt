package com.garberex.mine.params

/**
 *
 * @Description    抽取大转盘
 */
data class LotteryParams(val userId: Int)
