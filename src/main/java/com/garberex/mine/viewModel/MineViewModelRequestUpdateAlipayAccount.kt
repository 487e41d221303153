/*
 * Updates the logged-in user's Alipay account name and account through the shared pay-account
 * service call.
 */
package com.garberex.mine.viewModel

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.mine.params.UpdateAlipayAccountParams

/**
 * The userId is taken from login info, not from the caller.
 */
suspend fun MineViewModel.requestUpdateAlipayAccount(name: String,
                                                     alipay: String): BaseResp<Result> {
    // The second constructor parameter keeps its default value
    val params = RequestParams(
        UpdateAlipayAccountParams(
            userId = loginInfo.userId,
            name = name,
            alipay = alipay,
        )
    )

    // The bank card update uses this same requestUpdatePayAccount method, and the two differ only
    // in the params type passed.
    return service.requestUpdatePayAccount(params)
}
