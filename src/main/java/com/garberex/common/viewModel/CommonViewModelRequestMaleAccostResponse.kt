/*
 * Sends a greeting request from sender to destUserId through executeResp, choosing the endpoint by
 * useLegacyApi, and returns the response itself instead of publishing it through live data.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.network.BaseResp
import com.garberex.common.network.DataState
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SayHiTaskParams
import com.garberex.common.utils.FemaleAccostMessageSender
import java.util.concurrent.CancellationException

suspend fun CommonViewModel.requestMaleAccostResponse(
    sender: LoginInfoBean,
    destUserId: Int,
    useLegacyApi: Boolean
): BaseResp<SayHiTaskBean> {
    val resultData = StateLiveData<SayHiTaskBean>()
    // Set only when the block reaches its end; if it stays null, the return below builds an error
    // response instead.
    var accostResp: BaseResp<SayHiTaskBean>? = null
    executeResp({
        val params = RequestParams(SayHiTaskParams(sender.userId, destUserId))
        val result = if (useLegacyApi) service.requestSayHello(params) else service.requestManSayHelloEqual(params)
        // Drop the response if the logged-in account changed while the request was running
        if (!FemaleAccostMessageSender.isCurrentSender(sender)) {
            throw CancellationException("搭讪账号已切换")
        }
        accostResp = result
        result
    }, resultData)
    // The fallback is marked STATE_ERROR, so callers can treat a cancelled or unfinished request
    // like a failed one.
    return accostResp ?: BaseResp<SayHiTaskBean>().apply {
        dataState = DataState.STATE_ERROR
        msg = "搭讪请求失败，请稍后重试"
    }
}
