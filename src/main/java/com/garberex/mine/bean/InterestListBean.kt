/*
 * Pairs one page of InterestBean entries with its paging information.
 */
package com.garberex.mine.bean

import com.garberex.common.params.PageInfoParams

data class InterestListBean(
    val list:List<InterestBean>,
    val page: PageInfoParams
)
