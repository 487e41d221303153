/*
 * Sends the dial request for the logged-in user and returns the raw BaseResp to the caller,
 * without posting loading state or LiveData updates.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.AVDialBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.AVDialC2CParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo

suspend fun CommonViewModel.requestAVDialC2CVM2Unchecked(destUserId: Int, type: Int): BaseResp<AVDialBean> {
    return service.requestAVDialC2C(
        RequestParams(AVDialC2CParams(loginInfo.userId, destUserId, type))
    )
}
