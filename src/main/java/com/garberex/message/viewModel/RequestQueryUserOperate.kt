/*
 * Builds paged params from the logged-in user id, an operation type and a page number, then sends
 * them to the service's user-operate query.
 */
package com.garberex.message.viewModel

import com.garberex.common.params.PageInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.message.params.UserOperateParams

suspend fun MessageViewModel.requestQueryUserOperate(
    opType: Int,
    page: Int
) = RequestParams(
    UserOperateParams(
        loginInfo.userId,
        opType,
        PageInfoParams(page)
    )
).let {
    service.requestQueryUserOperate(it)
}
