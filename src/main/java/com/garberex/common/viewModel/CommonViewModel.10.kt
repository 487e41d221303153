package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.PlatformDownloadBean
import com.garberex.common.bean.Result
import com.garberex.common.bean.TaskConfigurationBean
import com.garberex.common.bean.TopicItemBean
import com.garberex.common.bean.UserBean
import com.garberex.common.network.net.StateLiveData
import kotlinx.coroutines.launch

/**
 * Each request posts a loading flag, runs one Repository call through executeResp into its own
 * StateLiveData, then clears the flag.
 */
class CommonViewModel : BaseViewModel() {

    // getHisPage
    private val getHisPageData = StateLiveData<UserBean>()

    fun requestGetHisPage(destUserId: Int, needLoading: Boolean) {
        // viewModelScope cancels this coroutine when the ViewModel is cleared, so a reply that
        // arrives after that is dropped.
        viewModelScope.launch {
            // needLoading travels with both the start and end flags, so observers can tell which
            // requests should show a loading indicator.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ Repository.getHisPage(destUserId) }, getHisPageData)
            // postValue keeps only the latest pending value, so a quick true-then-false pair may
            // reach observers as false alone.
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    // 根据 topicID 获得数据
    private val subjectData = StateLiveData<TopicItemBean>()

    fun requestGetSubject(topicId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ Repository.getSubjectBean(topicId) }, subjectData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    // verifyOldMobile
    private val verifyOldMobileData = StateLiveData<Result>()

    fun requestVerifyOldMobile(type: Int, code: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ Repository.verifyOldMobile(type, code) }, verifyOldMobileData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    // updateMobile
    private val updateMobileData = StateLiveData<Result>()

    fun requestUpdateMobile(code: String, invitationCode: String, mobile: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    Repository.updateMobile(
                        code,
                        invitationCode,
                        mobile,
                    )
                },
                updateMobileData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    // GetTaskConfiguration  获取任务配置
    private val taskConfigurationData = StateLiveData<TaskConfigurationBean>()

    // 默认获取注册的任务配置 ，需手动设置 key ,
    fun requestGetTaskConfiguration(taskKey: String = "Register", needLoading: Boolean = false) {
        // Unlike the other requests, this one defaults to no loading indicator.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ Repository.getTaskConfiguration(taskKey) }, taskConfigurationData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    // platform Data
    private val platformDownData = StateLiveData<PlatformDownloadBean>()

    /**
     * needLoading defaults to false here, so the download request runs without a loading indicator
     * unless asked.
     */
    fun requestDownload(
        equipmentId: String,
        channelCode: Int,
        mobile: String,
        mobileBrand: String,
        mobileNo: String,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    Repository.platformData(
                        equipmentId,
                        channelCode,
                        mobile,
                        mobileBrand,
                        mobileNo
                    )
                },
                platformDownData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

}
