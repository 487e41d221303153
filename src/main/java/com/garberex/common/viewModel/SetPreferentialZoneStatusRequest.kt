/*
 * Sends the preferential-zone status for the logged-in user, reading the user id from loginInfo
 * when run executes, and returns the raw response.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SetPreferentialZoneParams
import com.garberex.common.support.loginInfo

class SetPreferentialZoneStatusRequest(
    private val model: CommonViewModel,
    private val status: Int
) {
    suspend fun run(): BaseResp<Result> {
        return model.service.requestSetPreferentialZoneStatus(
            RequestParams(SetPreferentialZoneParams(userId = loginInfo.userId, status = status))
        )
    }
}
