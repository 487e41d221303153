/*
 * Builds a register-record request from the device, channel and phone fields given at
 * construction. It sends the request through the view model's service and returns the raw
 * response.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.PlatformDownloadBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.PlatformDownParams
import com.garberex.common.params.RequestParams

class RegisterRecordRequest(
    private val model: CommonViewModel,
    private val equipmentId: String,
    private val channelCode: Int,
    private val mobile: String,
    private val mobileBrand: String,
    private val mobileNo: String
) {
    suspend fun run(): BaseResp<PlatformDownloadBean> {
        // Each constructor value is passed by name, unchanged, into PlatformDownParams wrapped in
        // RequestParams.
        return model.service.requestRegisterRecord(
            RequestParams(
                PlatformDownParams(
                    equipmentId = equipmentId,
                    channelCode = channelCode,
                    mobile = mobile,
                    mobileBrand = mobileBrand,
                    mobileNo = mobileNo
                )
            )
        )
    }
}
