/*
 * Runs the mounts request through executeResp into nyMountsData, with optional show and hide posts
 * to loadingLiveData before and after it.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.LoadingInfo
import com.garberex.common.params.MyMountsParams
import com.garberex.common.params.RequestParams

suspend fun CommonViewModel.requestGetMyMounts(
    needLoading: Boolean,
    userId: Int
){
    if (needLoading){
        // Inside this branch the second argument is always true.
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
    }

    executeResp({ service.requestGetMyMounts(RequestParams(MyMountsParams(userId))) }, nyMountsData)

    if (needLoading){
        loadingLiveData.postValue(LoadingInfo(false, needLoading))
    }
}
