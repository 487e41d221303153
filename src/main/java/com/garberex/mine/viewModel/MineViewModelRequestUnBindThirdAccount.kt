/*
 * Unbinds a third-party account, identified by its type and id, from the logged-in user.
 */
package com.garberex.mine.viewModel

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.mine.params.UnBindThirdParams

suspend fun MineViewModel.requestUnBindThirdAccount(thirdType: Int, thirdId: String): BaseResp<Result> {
    // The login user id is added here, so callers pass only the third-party details.
    val params = RequestParams(UnBindThirdParams(loginInfo.userId, thirdType, thirdId))
    return service.requestUnBindThirdAccount(params)
}
