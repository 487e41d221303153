/*
 * Fetches the platform profit rules as a list, sending a no-argument BaseParams wrapped in
 * RequestParams, and returns the response unchanged.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.PlatformRuleBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.BaseParams
import com.garberex.common.params.RequestParams

suspend fun CommonViewModel.requestGetRuleProfit():BaseResp<List<PlatformRuleBean>>{
    return service.requestGetRuleProfit(RequestParams(BaseParams()))
}
