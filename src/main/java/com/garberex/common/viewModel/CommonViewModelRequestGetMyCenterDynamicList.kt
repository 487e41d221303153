/*
 * Builds a paged dynamic-list request for the logged-in user and returns the service's raw
 * response, with no LiveData or loading updates.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.PushDynamicBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.MyCenterDynamicListParams
import com.garberex.common.params.PageInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo

suspend fun CommonViewModel.requestGetMyCenterDynamicList(
    type: Int,
    page: Int
):BaseResp<PushDynamicBean>{
    // userId is read from loginInfo at call time, so the caller supplies only type and page.
    val params = RequestParams(
        MyCenterDynamicListParams(
        userId = loginInfo.userId,
        type = type,
        pageInfo = PageInfoParams(pageNumber = page)
    ))
    return  service.requestGetMyCenterDynamicList(params = params)
}
