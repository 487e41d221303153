/*
 * Wraps a feedback entry for the logged-in user and posts it through the view model's service.
 */
package com.garberex.mine.viewModel

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.mine.params.SubFeedbackParams

suspend fun MineViewModel.requestSubFeedBack(
    id: Int,
    feedBackType: Int,
    content: String,
    resource: String,
    isDel: Int
): BaseResp<Result> {
    // The arguments are positional: the user id comes first, then the caller's id, type, content,
    // resource and isDel, as given.
    val params = RequestParams(
        SubFeedbackParams(
            loginInfo.userId,
            id,
            feedBackType,
            content,
            resource,
            isDel
        )
    )

    return service.requestSubFeedBack(params)
}
