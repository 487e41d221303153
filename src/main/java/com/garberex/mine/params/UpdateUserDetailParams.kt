package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * Profile details; null fields are left out of the body.
 */
data class UpdateUserDetailParams(
    val userId: Int,
    val audioUrl: String?,
    val birthdate: String?,
    val education: String?,
    val height: Int?,
    val isCar: Int?,
    val isHouse: String?,
    val isShowGif: Int?,
    val jobs: String?,
    val resource: String?,
    val salaryStart: Int?,
    val salaryEnd: Int?,
    val videoUrl: String?,
    val weight: Double?
) : BaseParams()
