/*
 * Carries the destination user, dynamic id and comment body text as parameters.
 */
package com.garberex.common.params

data class CommentDynamicParams(
        val destUserId: Int,
        val dynamicId: Int,
        val commentBody: String,
) : BaseParams()
