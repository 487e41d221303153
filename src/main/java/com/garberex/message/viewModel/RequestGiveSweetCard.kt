/*
 * Sends a sweet card request between two users and writes into the caller's Ref.BooleanRef whether
 * dialing may continue.
 */
package com.garberex.message.viewModel

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.params.RequestParams
import com.garberex.message.params.GiveSweetCardParams
import kotlin.jvm.internal.Ref

suspend fun MessageViewModel.requestGiveSweetCard(
    requestingUserId: Int,
    destUserId: Int,
    type: Int,
    mayContinueDial: Ref.BooleanRef
): BaseResp<Result> {
    val response = service.requestGiveSweetCard(
        RequestParams(
            GiveSweetCardParams(
                requestingUserId,
                destUserId,
                type
            )
        )
    )
    // False when BusinessResponseErrorHandler handles the response code, true otherwise; the
    // response is returned in both cases.
    mayContinueDial.element =
        !BusinessResponseErrorHandler.handles(response.code)
    return response
}
