/*
 * Fetches order info for a room from the view model's service, suspending until it arrives.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.RoomInfoBean
import com.garberex.common.network.BaseResp

suspend fun loadAvOrderInfo(model: CommonViewModel, roomId: Int): BaseResp<RoomInfoBean> {
    return model.service.getAvOrderInfo(roomId)
}
