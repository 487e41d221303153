/*
 * Requests the friend list for the logged-in user, wrapping the user id from loginInfo in request
 * params on each call.
 */
package com.garberex.message.viewModel

import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.message.bean.UserFriendBean
import com.garberex.message.params.FriendRequestListParams

suspend fun MessageViewModel.requestMyUserFriendList() : BaseResp<List<UserFriendBean>> {
    val params = RequestParams(FriendRequestListParams(userId = loginInfo.userId))
    return service.requestMyUserFriendList(params)
}
