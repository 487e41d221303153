/*
 * Sends the logged-in user's gold setting, with the given type, price and min, through the view
 * model's service and returns the server's response.
 */
package com.garberex.mine.viewModel

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.mine.params.SetAnchorGoldParams

suspend fun MineViewModel.requestSetAnchorGold(
    setType: String,
    price: Int,
    min: Int
): BaseResp<Result> {

    // The arguments are positional, so their order must match the SetAnchorGoldParams constructor.
    val params = RequestParams(
        SetAnchorGoldParams(
            loginInfo.userId,
            setType,
            price,
            min
        )
    )

    return service.requestSetAnchorGold(params)
}
