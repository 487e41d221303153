/*
 * Call log request for one user, with paging taken from PageInfoParams.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

data class CallLogParams(
    val userId:Int,
    val page : PageInfoParams,
) :BaseParams()
