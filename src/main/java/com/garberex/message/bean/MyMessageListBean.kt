/*
 * Pairs a mutable list of message records with their paging information.
 */
package com.garberex.message.bean

import com.garberex.common.params.PageInfoParams

data class MyMessageListBean(
        val list: MutableList<MyMessageBean>,
        val page: PageInfoParams
)
