/*
 * Builds dial parameters from the logged-in user id, destination id and type, then returns the
 * service response unchanged to the suspending caller.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.AVDialBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.AVDialC2CParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo

suspend fun CommonViewModel.requestAVDialC2C_VM3(destUserId: Int, type: Int): BaseResp<AVDialBean> {
    return service.requestAVDialC2C(
        RequestParams(AVDialC2CParams(loginInfo.userId, destUserId, type))
    )
}
