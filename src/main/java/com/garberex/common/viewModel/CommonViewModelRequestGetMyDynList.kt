/*
 * Fetches one page of the logged-in user's published dynamics and returns the service response as
 * is.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.HisPageDynListBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.MyDynamicListParams
import com.garberex.common.params.PageInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo

suspend fun CommonViewModel.requestGetMyDynList(
    page:Int
): BaseResp<HisPageDynListBean> {
    // Type 1 selects published items, while the draft variant sends -1 with the same parameter
    // shape.
    val params = RequestParams(MyDynamicListParams(
        userId = loginInfo.userId,
        type = 1,
        pageInfo = PageInfoParams(pageNumber = page)
    ))
    return service.requestGetMyPageDynList(params)
}
