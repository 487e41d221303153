/*
 * Loads one page of a user's video-show list. GetUserVideoList launches a coroutine in
 * viewModelScope that brackets the request with loading posts on loadingLiveData. In between,
 * executeResp runs the API call and delivers its outcome to getUserVideoListData, which the UI
 * observes.
 */
package com.garberex.dynamic.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.params.PageInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.dynamic.api.DynamicApi
import com.garberex.dynamic.bean.UserVideoListBean
import com.garberex.dynamic.params.UserVideoListParams
import kotlinx.coroutines.launch

/**
 * describe：动态数据仓库
 */
class DynamicViewModel(private val service: DynamicApi) : BaseViewModel() {

    // 用户视频秀列表
    val getUserVideoListData = StateLiveData<UserVideoListBean>()

    /**
     * 获取用户视频秀列表
     */
    fun GetUserVideoList(userId: Int, page: Int, needLoading: Boolean) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // The parameters are built inside the lambda, so nothing is sent until
                    // executeResp invokes it.
                    service.requestGetUserVideoList(RequestParams(UserVideoListParams(userId, PageInfoParams(page))))
                },
                getUserVideoListData
            )
            // Runs after executeResp returns, in the same coroutine; needLoading is passed
            // unchanged in both the start and end posts.
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }
}
