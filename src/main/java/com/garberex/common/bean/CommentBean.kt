package com.garberex.common.bean

/**
 * 评论; pageIndex is the reply page loaded so far, loadMoreComplete marks all replies loaded.
 */
data class CommentBean(
    val id: Int = 0,
    val userId: Int = 0,
    val nickName: String = "",
    val headPortrait: String = "",
    val content: String = "",
    val replyCount: Int = 0,
) {
    @Transient
    var pageIndex: Int = 1

    @Transient
    private var loadMoreComplete: Boolean = false

    fun setLoadMoreComplete(complete: Boolean) {
        loadMoreComplete = complete
    }

    fun isLoadMoreComplete(): Boolean = loadMoreComplete
}
