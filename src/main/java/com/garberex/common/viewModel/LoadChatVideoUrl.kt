/*
 * Fetches a user's chat video URL from the view model's service, passing the numeric ID as a
 * string.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.UserVideoMp4UrlBean
import com.garberex.common.network.BaseResp

suspend fun loadChatVideoUrl(model: CommonViewModel, destUserId: Int): BaseResp<UserVideoMp4UrlBean> {
    return model.service.getChatVideoUrl(destUserId.toString())
}
