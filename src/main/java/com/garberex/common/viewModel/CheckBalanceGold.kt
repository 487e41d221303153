/*
 * Queries the gold balance through GoldBalanceRefreshManager, lets executeResp deliver the
 * response to checkBalanceGoldData, and brackets the call with loading show and hide posts when
 * needLoading is set.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.LoadingInfo
import com.garberex.common.utils.GoldBalanceRefreshManager

/**
 * 检查用户的金币余额
 *
 */
suspend fun CommonViewModel.checkBalanceGold(needLoading: Boolean, allowForegroundReuse: Boolean, onBalanceVerified: (() -> Unit)?) {
    if (needLoading) {
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
    }
    //网络请求数据
    executeResp({ GoldBalanceRefreshManager.query(allowForegroundReuse, onBalanceVerified) }, checkBalanceGoldData)
    if (needLoading) {
        loadingLiveData.postValue(LoadingInfo(false, needLoading))
    }
}
