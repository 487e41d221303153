package com.garberex.common.network

import com.garberex.common.config.ReportConfig

/**
 * OPPO activation report by IMEI; callers give dataType, the encrypted imei, type, timestamp and
 * adId.
 */
data class OppoImeiParams(
    val appType: Int = 1,
    val dataType: Int,
    val ascribeType: Int = 0,
    val channel: Int = 1,
    val imei: String,
    val type: Int = 0,
    val pkg: String = ReportConfig.Oppo.PKG_NAME,
    val timestamp: Long,
    val adId: Long = 0,
)
