/*
 * Sends a follow request for destUserId with the given operation, source and dyId through the view
 * model's service, returning the raw response.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SetFollowParams
import com.garberex.common.support.loginInfo

class SetFollowRequest(
    private val model: CommonViewModel,
    private val destUserId: Int,
    private val operation: Int,
    private val source: Int,
    private val dyId: Int
) {
    suspend fun run(): BaseResp<Result> {
        // The acting user id is read from loginInfo when run executes rather than passed in, so it
        // reflects whoever is logged in at that moment.
        return model.service.requestSetFollow(
            RequestParams(
                SetFollowParams(
                    userId = loginInfo.userId,
                    destUserId = destUserId,
                    operation = operation,
                    source = source,
                    dyId = dyId
                )
            )
        )
    }
}
