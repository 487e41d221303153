/*
 * Collects id, cooperateType, content, name, phone, province, city and isDel into BaseParams; none
 * have defaults.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class SubCooperateParams(
    val id: Int,
    val cooperateType: Int,
    val content: String,
    val name: String,
    val phone: String,
    val province: String,
    val city: String,
    val isDel: Int
) : BaseParams()
