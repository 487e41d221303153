package com.garberex.mine.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.Result
import com.garberex.common.network.net.StateLiveData
import com.garberex.mine.bean.InterestListBean
import com.garberex.mine.bean.SysFeedbackBean
import com.garberex.mine.bean.TaskBean
import kotlinx.coroutines.launch

/**
 * Each request runs in viewModelScope, so it is cancelled when this ViewModel is cleared. Results
 * go to the matching StateLiveData field and the loading state goes to loadingLiveData.
 */
class MineViewModel: BaseViewModel() {

    val subCooperateData = StateLiveData<Result>()//开始合作
    /**
     * 开始合作
     */
    fun requestSubCooperate(
        cooperateType: Int,
        content: String,
        name: String,
        phone: String,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            // The loading state is set before the request and cleared after it, both times with
            // the same needLoading flag. This lets observers tell whether this request wanted a
            // visible indicator.
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            // Repeated calls share subCooperateData, so results arrive in the order they complete,
            // not the order they were called.
            executeResp({ mineRepository.subCooperate(cooperateType, content, name, phone) }, subCooperateData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }



    val applyAppealData = StateLiveData<Result>()//申诉
    /**
     * 申诉
     */
    fun UserApplyAppeal(
        id: Int = 0,
        content: String,
        resource: String,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ mineRepository.userApplyAppeal(id, content, resource) }, applyAppealData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    val subFeedBackData = StateLiveData<Result>()//提交查看反馈
    /**
     * 提交/查看反馈
     */
    fun requestSubFeedBack(
        id: Int = 0,
        feedBackType: Int,
        content: String,
        resource: String,
        isDel: Int = 0,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ mineRepository.subFeedBack(id, feedBackType, content, resource, isDel) }, subFeedBackData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    val sysFeedBackListData = StateLiveData<List<SysFeedbackBean>>()//系统反馈列表
    /**
     * 获取系统反馈反馈列表
     */
    fun requestGetSysFeedBackList(needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.getSysFeedBackList() }, sysFeedBackListData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    val updateChatData = StateLiveData<Result>()//更改微信/qq
    /**
     * 更改微信/qq
     */
    fun requestUpdateChat(type: Int, value: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ mineRepository.updateChat(type, value) }, updateChatData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    val taskListData = StateLiveData<List<TaskBean>>()//任务列表
    /**
     * 获取任务列表
     */
    fun requestGetTaskList(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ mineRepository.getTaskList() }, taskListData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    val interestListData = StateLiveData<InterestListBean>()//关注列表
    /**
     * 关注列表
     */
    fun requestGetInterest(page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ mineRepository.getInterest(page) }, interestListData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }


}
