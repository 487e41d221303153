/*
 * Holds a user id, search keyword and page index; page size defaults to 15.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class MyInvitePageParams(
        var userId: Int,
        var  keyword: String,
        var  pageIndex: Int,
        var pageSize: Int = 15): BaseParams()
