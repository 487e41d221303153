/*
 * Identifies one comment by its user, dynamic and comment ids.
 */
package com.garberex.common.params

data class CommentFabulousParams(
        val userId: Int,
        val dynamicId: Int,
        val commentId: Int,
) : BaseParams()
