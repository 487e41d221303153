package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 *
 * @Description    抽取大转盘结果
 */
data class LotterResultParams(val userId: Int, val version: Int, val frequency: Int): BaseParams()
