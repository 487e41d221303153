package com.garberex.common.bean

/**
 * Loading state a ViewModel posts: loading on/off, whether a dialog is wanted, and its text.
 */
data class LoadingInfo(
    val loading: Boolean,
    val needLoading: Boolean = true,
    val content: String = "",
) {
    val msg: String get() = content
}
