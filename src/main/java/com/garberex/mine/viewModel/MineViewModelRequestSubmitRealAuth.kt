/*
 * Submits real-name verification details for the logged-in user and returns the server's result.
 */
package com.garberex.mine.viewModel

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.mine.params.SubmitRealAuthParams

suspend fun MineViewModel.requestSubmitRealAuth(
    realName: String,
    idCard: String,
    alipay: String,
    authImgUrl: String
): BaseResp<Result> {
    // The login user id is put first, and the four caller values follow in order with no checks,
    // so empty strings reach the server as given.
    val params = RequestParams(
        SubmitRealAuthParams(
            loginInfo.userId,
            realName,
            idCard,
            alipay,
            authImgUrl
        )
    )

    return service.requestSubmitRealAuth(params)
}
