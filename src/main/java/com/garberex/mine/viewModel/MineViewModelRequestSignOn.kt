/*
 * Sends the user's ID card front and back values and bank card number for sign-on, and returns the
 * response with a SignOnBean payload.
 */
package com.garberex.mine.viewModel

import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.mine.bean.SignOnBean
import com.garberex.mine.params.SignOnParams

suspend fun MineViewModel.requestSignOn(
    idCardFront: String,
    idCardBack: String,
    bankCardNo: String,
): BaseResp<SignOnBean> {
    // The user id is read from login info when the request is built, so the caller does not pass
    // it.
    val params = RequestParams(
        SignOnParams(
            loginInfo.userId,
            idCardFront,
            idCardBack,
            bankCardNo
        )
    )

    return service.requestSignOn(params)
}
