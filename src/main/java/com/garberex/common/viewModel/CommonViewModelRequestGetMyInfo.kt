/*
 * Loads a user's profile and, only if it still belongs to the latest gold-balance request, hands
 * it to GoldBalanceCacheUpdater and caches it as JSON. A stale response ends the coroutine by
 * cancellation instead of returning.
 */
package com.garberex.common.viewModel

import com.google.gson.Gson
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.MyInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.GoldBalanceVersionGuard
import com.garberex.common.utils.SpUtils

import java.util.concurrent.CancellationException

suspend fun CommonViewModel.requestGetMyInfo(
    userId: Int,
    balanceRequest: GoldBalanceVersionGuard.Request
): BaseResp<MyInfoBean> {
    val response = service.requestGetMyInfo(RequestParams(MyInfoParams(userId)))
    // A newer balance request has started; this response is stale
    if (!GoldBalanceCacheUpdater.isCurrent(balanceRequest)) throw CancellationException(EXPIRED_PROFILE_RESPONSE)
    // Stale responses were already rejected above, so only current, successful responses with a
    // non-null result reach the cache.
    if (response.isSuccess()) {
        response.result?. let {
            GoldBalanceCacheUpdater.acceptProfile(balanceRequest, it)
            SpUtils.put("myInfo", Gson().toJson(it))
        }
    }
    return response
}

private const val EXPIRED_PROFILE_RESPONSE = "Expired profile response"
