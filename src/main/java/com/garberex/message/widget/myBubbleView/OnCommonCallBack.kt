package com.garberex.message.widget.myBubbleView

/** Tap on a bubble: the user id and avatar url it shows. */
interface OnCommonCallBack {
    fun onAchieve(strId: String, strUrl: String, type: Int)
}
