/*
 * Suspends while the view model's service fetches a random say-hi task.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.network.BaseResp

suspend fun loadRandom(model: CommonViewModel): BaseResp<SayHiTaskBean> {
    return model.service.getRandom()
}
