package com.garberex.message.widget.myBubbleView

/** One bubble of the quick-match candidate wall: avatar url, user id and a label. */
data class BullbeData(
    val url: String?,
    val id: String,
    val name: String,
)
