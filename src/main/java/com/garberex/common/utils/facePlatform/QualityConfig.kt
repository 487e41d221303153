/*
 * Holds one quality level of liveness thresholds; QualityConfigManager fills the fields from one
 * JSON array element, and any field that element lacks stays at zero.
 */
package com.garberex.common.utils.facePlatform

/**
 * 活体检测质量阈值（一档）：模糊度、光照、各部位遮挡与头部角度
 */
class QualityConfig {
    var blur = 0f
    var minIllum = 0f
    var maxIllum = 0f
    var leftEyeOcclusion = 0f
    var rightEyeOcclusion = 0f
    var noseOcclusion = 0f
    var mouseOcclusion = 0f
    var leftContourOcclusion = 0f
    var rightContourOcclusion = 0f
    var chinOcclusion = 0f
    var pitch = 0
    var yaw = 0
    var roll = 0
}
