/*
 * Requests one page of the subject list filtered by keyword, with the page number wrapped in
 * PageInfoParams. No user id is sent, unlike the other requests here.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.TopicBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.PageInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.common.params.TopicParams

suspend fun CommonViewModel.requestPlatSubjectGetList(keyword: String, page: Int): BaseResp<TopicBean> {
    return service.requestPlatSubjectGetList(
        RequestParams(
            TopicParams(keyword, PageInfoParams(page))
        )
    )
}
