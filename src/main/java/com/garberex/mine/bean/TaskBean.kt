package com.garberex.mine.bean

/**
 * One task; taskType 0 is a beginner task, 1 a daily one.
 */
data class TaskBean(
    val icon: String,
    val taskName: String,
    val remark: String,
    var receiveStatus: Int,
    val taskKey: String,
    val sexType: Int,
    val taskType: Int
)
