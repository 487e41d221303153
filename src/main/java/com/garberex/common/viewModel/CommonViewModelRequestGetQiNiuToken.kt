/*
 * Requests a QiNiuInfo upload token for the given type by wrapping it in GetQiNiuTokenParams and
 * returns the service response unchanged.
 */
package com.garberex.common.viewModel

import com.garberex.common.network.BaseResp
import com.garberex.common.params.GetQiNiuTokenParams
import com.garberex.common.params.RequestParams
import com.garberex.common.utils.qiNiu.QiNiuInfo

suspend fun CommonViewModel.requestGetQiNiuToken(type:Int): BaseResp<QiNiuInfo> {
    return service.requestGetQiNiuToken(RequestParams(GetQiNiuTokenParams(type)))
}
