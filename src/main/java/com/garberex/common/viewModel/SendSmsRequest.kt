/*
 * Sends an SMS request for the given phone and type through the view model's service and returns
 * the raw response. Both values pass through unchanged.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SmsParams

class SendSmsRequest(
    private val model: CommonViewModel,
    private val phone: String,
    private val type: Int
) {
    suspend fun run(): BaseResp<Result> {
        return model.service.requestSendSms(
            RequestParams(
                SmsParams(
                    phone = phone,
                    type = type
                )
            )
        )
    }
}
