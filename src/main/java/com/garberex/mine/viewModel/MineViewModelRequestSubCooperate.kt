/*
 * Submits a cooperation request with the caller's contact details and the stored location's
 * province and city, each converted to a code.
 */
package com.garberex.mine.viewModel

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.support.Constants
import com.garberex.common.support.locationInfo
import com.garberex.mine.params.SubCooperateParams

suspend fun MineViewModel.requestSubCooperate(
    cooperateType: Int,
    content: String,
    name: String,
    phone: String
): BaseResp<Result> {
    // The location names are converted to codes and sent as strings. The first and last fields are
    // fixed at 0, and no login user id is sent, unlike the other requests here.
    val params = RequestParams(
        SubCooperateParams(
            0,
            cooperateType,
            content,
            name,
            phone,
            Constants.getCityCodeForName(locationInfo.province, 1).toString(),
            Constants.getCityCodeForName(locationInfo.city, 2).toString(),
            0
        )
    )

    return service.requestSubCooperate(params)
}
