/*
 * Launches a two-person call dial in the view model's scope, posting a loading-on state before the
 * request and a loading-off state after it, both carrying needLoading.
 */
package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.params.AVDialC2CParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import kotlinx.coroutines.launch

/**
 * 二人通话拨打，请求期间显示加载状态，结束后关闭
 */
fun CommonViewModel.requestAVDialC2C(destUserId: Int, type: Int, needLoading: Boolean) {
    viewModelScope.launch {
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
        try {
            executeResp({
                service.requestAVDialC2C(
                    RequestParams(AVDialC2CParams(loginInfo.userId, destUserId, type))
                )
            }, aVDialC2CData)
        } finally {
            // In finally, so loading is switched off even if executeResp throws.
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }
}
