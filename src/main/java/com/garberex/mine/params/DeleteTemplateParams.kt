package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * Deletes one greeting template.
 */
data class DeleteTemplateParams(
    val userId: Int,
    val id: Int
) : BaseParams()
