/*
 * Creates a gift order from the logged-in user's id followed by the caller's arguments, and
 * returns the service response unchanged.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.NewGiveGiftBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.CreateGiveGiftOrderParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo

private suspend fun CommonViewModel.requestNewCreateGiveGiftOrder(
    destUserId: Int,
    giftNum: Int,
    giftGold: Double,
    category: Int,
    giftId: Int,
    dynamicId: Int,
    strDynamicId: String
): BaseResp<NewGiveGiftBean> {
    return service.requestNewCreateGiveGiftOrder(
        RequestParams(
            CreateGiveGiftOrderParams(
                loginInfo.userId, destUserId, giftNum, giftGold, category,
                giftId, dynamicId, strDynamicId
            )
        )
    )
}
