/*
 * Calls requestManSayHelloEqual with the logged-in user's id as sender and destUserId as target,
 * and returns the response unchanged, without checking whether the account switched.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SayHiTaskParams
import com.garberex.common.support.loginInfo

private suspend fun CommonViewModel.requestManSayHello(destUserId: Int): BaseResp<SayHiTaskBean> {
    return service.requestManSayHelloEqual(
        RequestParams(
            SayHiTaskParams(loginInfo.userId, destUserId)
        )
    )
}
