/*
 * Fetches the gold package list of the given type for the logged-in user and returns the service
 * response without checking its state.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.GoldSetMealBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.GoldQueryListParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo

suspend fun CommonViewModel.requestQueryGoldList(type: Int): BaseResp<GoldSetMealBean> {
    return service.requestQueryGoldList(RequestParams(GoldQueryListParams(loginInfo.userId, type)))
}
