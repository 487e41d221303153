/*
 * One conversion record: user identity, conversion type and time, plus extra parameters.
 */
package com.garberex.common.network

data class VivoDataBean(
    val userIdType: String,
    val userId: String,
    val cvType: String,
    val cvTime: Long,


    var extParam: extParamData
)
