/*
 * Pairs one page of InviteTopBean records with its paging information.
 */
package com.garberex.mine.bean

import com.garberex.common.params.PageInfoParams

data class InviteTopListBean(
    val list:List<InviteTopBean>,
    val page: PageInfoParams
)
