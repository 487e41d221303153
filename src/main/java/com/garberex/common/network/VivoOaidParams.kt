/*
 * Bundles a source id with VivoDataBean records; srcType defaults to "APP" and pkgName to a
 * ReportConfig value.
 */
package com.garberex.common.network

import com.garberex.common.config.ReportConfig

data class VivoOaidParams(
    val srcId: String,
    val dataList: List<VivoDataBean>,
    val srcType: String = "APP",
    val pkgName: String = ReportConfig.Vivo.PKG_NAME
)
