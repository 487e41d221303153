/*
 * Builds a paged request for the logged-in user's CP list, filtered by online state, and sends it
 * to the service.
 */
package com.garberex.message.viewModel

import com.garberex.common.params.PageInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.message.params.UserCpParams

/**
 * The user id is read from loginInfo at each call rather than passed in.
 */
suspend fun MessageViewModel.requestGetUserCPList(onlineState: Int, page: Int) =
    RequestParams(
        UserCpParams(
            loginInfo.userId,
            onlineState,
            PageInfoParams(page)
        )
    ).let {
        service.requestGetUserCPList(it)
    }
