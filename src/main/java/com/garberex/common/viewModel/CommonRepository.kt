/*
 * Gives CommonViewModel one suspend method per server call. Each method either calls model.service
 * with a body built here or hands the model to a request helper. Nothing here catches errors, so a
 * failing call's exception reaches the caller. loginInfo and locationInfo are read each time a
 * method runs, not when the repository is created.
 */
package com.garberex.common.viewModel

import com.garberex.common.params.BannerListParams
import com.garberex.common.params.BaseParams
import com.garberex.common.params.ChangePhoneParams
import com.garberex.common.params.FinishTaskParams
import com.garberex.common.params.GetHisPageParams
import com.garberex.common.params.PlatformDownParams
import com.garberex.common.params.RequestParams
import com.garberex.common.params.VerifyOldMobileParams
import com.garberex.common.support.locationInfo
import com.garberex.common.support.loginInfo
import com.garberex.common.viewModel.requestGetRuleProfit as ruleProfitRequest

/**
 * The server calls CommonViewModel makes through `repository` (account, platform and profile
 * requests). Each call goes to the view model's CommonApi, reusing the request helpers of this
 * package where one exists; the user id is read from loginInfo when the call runs.
 */
class CommonRepository(private val model: CommonViewModel) {

    /**
     * Sign-out sends only a default BaseParams, with no user id added here.
     */
    suspend fun signOut() = model.service.requestSignOut(RequestParams(BaseParams()))

    suspend fun sendSms(phone: String, type: Int) = SendSmsRequest(model, phone, type).run()

    /**
     * ruleProfitRequest is this file's import alias for requestGetRuleProfit, called with the
     * model as its receiver.
     */
    suspend fun getRuleProfit() = model.ruleProfitRequest()

    /**
     * Province and city are read from locationInfo at call time, so the banner list follows the
     * most recently stored location.
     */
    suspend fun getBannerList(type: Int) = model.service.requestGetBannerList(
        RequestParams(BannerListParams(type, locationInfo.province, locationInfo.city))
    )

    suspend fun setFollow(destUserId: Int, operation: Int, source: Int, dyId: Int) =
        SetFollowRequest(model, destUserId, operation, source, dyId).run()

    suspend fun getHisPage(destUserId: Int) =
        model.service.requestGetHisPage(RequestParams(GetHisPageParams(loginInfo.userId, destUserId)))

    /**
     * The topic id is passed to the endpoint as is, not wrapped in RequestParams.
     */
    suspend fun getSubjectBean(topicId: Int) = model.service.requestGetSubject(topicId)

    suspend fun verifyOldMobile(type: Int, code: String) =
        model.service.requestVerifyOldMobile(RequestParams(VerifyOldMobileParams(loginInfo.userId, type, code)))

    suspend fun updateMobile(code: String, invitationCode: String, mobile: String) =
        model.service.requestUpdateMobile(
            RequestParams(ChangePhoneParams(loginInfo.userId, code, invitationCode, mobile))
        )

    suspend fun getTaskConfiguration(taskKey: String) =
        model.service.requestGetTaskConfiguration(RequestParams(FinishTaskParams(loginInfo.userId, taskKey)))

    /**
     * The device body carries no user id. Named arguments keep the three string fields mobile,
     * mobileBrand and mobileNo from being swapped.
     */
    suspend fun platformData(
        equipmentId: String,
        channelCode: Int,
        mobile: String,
        mobileBrand: String,
        mobileNo: String
    ) = model.service.requestDownload(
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
