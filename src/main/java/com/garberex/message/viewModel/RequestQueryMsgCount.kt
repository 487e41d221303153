/*
 * Queries message counts for the logged-in user, reading the user id from loginInfo on every call.
 */
package com.garberex.message.viewModel

import com.garberex.common.network.BaseResp
import com.garberex.common.support.loginInfo
import com.garberex.message.bean.MessageCountBean

suspend fun MessageViewModel.requestQueryMsgCount(): BaseResp<MessageCountBean> {
    val userId = loginInfo.userId
    return service.requestQueryMsgCount(userId = userId)
}
