/*
 * Holds one message record; every field is read-only except isRead, which can be changed after
 * construction.
 */
package com.garberex.message.bean

data class MyMessageBean(
        val id: Int,
        val userId: Int,
        val msgType: Int,
        val dycId: String,
        val dycType: Int,
        val title: String,
        val content: String,
        val isDel: Int,
        var isRead: Int,
        val createTime: String
)
