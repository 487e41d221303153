/*
 * Fetches one page of the logged-in user's drafts, wrapping user id, fixed type and page number in
 * RequestParams and returning the response unchanged.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.HisPageDynListBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.MyDynamicListParams
import com.garberex.common.params.PageInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo

suspend fun CommonViewModel.requestGetMyDynDraftList(page:Int): BaseResp<HisPageDynListBean> {
  // Uses requestGetHisPageDynList, whereas requestGetMyDynList uses requestGetMyPageDynList.
  return  service.requestGetHisPageDynList(RequestParams(
        MyDynamicListParams(
        userId = loginInfo.userId,
        // type:1 发布 -1 草稿
        type = -1,
        pageInfo = PageInfoParams(pageNumber = page)
    )))

}
