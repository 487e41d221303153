package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.DynamicItemBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.PlatformDownloadBean
import com.garberex.common.bean.ResultWithRequestBean
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.bean.TopicBean
import com.garberex.common.bean.VersionBean
import com.garberex.common.network.BaseResp
import com.garberex.common.network.DataState
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.network.net.StateWithReuqestLiveData
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.FemaleAccostMessageSender
import kotlinx.coroutines.launch

// Request functions for registration records, dynamics, subjects, mounts,
// chat ratios, versions and say-hi greetings.
//
// Members used here and declared elsewhere in the class:
//   private fun requestMaleAccost(destUserId: Int, resultData: StateWithReuqestLiveData<SayHiTaskBean>, useLegacyApi: Boolean)
//   private fun canRequestAccost(): Boolean
//   completeFemaleAccost
class CommonViewModel:BaseViewModel() {


    val versionData = StateLiveData<VersionBean>()
    val sayHiTaskData = StateLiveData<SayHiTaskBean>()
    private val sayHelloTaskDataMale = StateWithReuqestLiveData<SayHiTaskBean>()
    private val sayHelloTaskDataFemale = StateWithReuqestLiveData<SayHiTaskBean>()
    val sayHelloTaskDataNothing = StateLiveData<SayHiTaskBean>()
    val registerRecordDownData = StateLiveData<PlatformDownloadBean>()
    val dynamicDetailData = StateLiveData<DynamicItemBean>()
    val platSubjectGetListData = StateLiveData<TopicBean>()

    fun requestRegisterRecord(
        equipmentId: String,
        channelCode:Int,
        mobile: String,
        mobileBrand:String,
        mobileNo:String,
        needLoading: Boolean
    ) {
        viewModelScope.launch {
            // The loading flag is raised before the request and cleared only after executeResp
            // returns; needLoading travels with both so observers can tell whether to show an
            // indicator.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ requestRegisterRecordFunction(equipmentId,channelCode,mobile, mobileBrand, mobileNo) }, registerRecordDownData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }



    fun requestGetDynamicDetail(dynamicId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ requestGetDynamicDetailFunction(dynamicId) }, dynamicDetailData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestPlatSubjectGetList(keyword: String = "",page: Int, needLoading: Boolean = false){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ requestPlatSubjectGetListFunction(keyword,page) }, platSubjectGetListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * The default userId is read from loginInfo at each call, not when the view model is created.
     */
    fun requestGetMyMounts(userId: Int = loginInfo.userId, needLoading: Boolean = false) {
        viewModelScope.launch {
            myMountsRequest(needLoading, userId)
        }
    }

    fun requestGetChatRatioConf(needLoading: Boolean = false){
        viewModelScope.launch {
            chatRatioConfRequest(needLoading)
        }
    }

    fun requestGetNewVersion(needLoading: Boolean = false){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ requestGetNewVersionFunction() }, versionData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestUserSayHi(destUserId: Int,needLoading: Boolean = true){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ requestUserSayHiFunction(destUserId) }, sayHiTaskData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * Accost entry point: sex 1 goes through the male accost request,
     * everyone else sends the greeting in the background via FemaleAccostMessageSender.
     */
    fun requestSayHello(destUserId: Int, needLoading: Boolean = true) {
        // Ignore the call when an accost request may not be made now
        if (!canRequestAccost()) {
            return
        }
        if (myInfo.sex == 1) {
            requestMaleAccost(destUserId, sayHelloTaskDataMale, useLegacyApi = true)
        } else {
            // The background send and its completion both use this copy taken at call time, not
            // the shared loginInfo read later.
            val loginCopy = loginInfo.copy()
            // Observers get a loading state tagged with destUserId before the background send
            // starts, so they can match later results to the target user.
            sayHelloTaskDataFemale.value = ResultWithRequestBean(
                BaseResp<SayHiTaskBean>().apply {
                    dataState = DataState.STATE_LOADING
                },
                destUserId
            )
            FemaleAccostMessageSender.launchInBackground(loginCopy) {
                // Filled only if requestSayHelloFunction invokes its callback; otherwise
                // completeFemaleAccost receives null.
                var baseResp: BaseResp<SayHiTaskBean>? = null
                // The result published to sayHelloTaskDataNothing is not the one observers of the
                // female flow see; the response captured in baseResp is handed on below.
                executeResp({ requestSayHelloFunction(destUserId,loginCopy,{ baseResp = it }) }, sayHelloTaskDataNothing)
                // postValue is used because this runs inside the background launch; the result
                // stays paired with destUserId.
                completeFemaleAccost(baseResp, false,loginCopy,{ resp -> sayHelloTaskDataFemale.postValue(ResultWithRequestBean(resp, destUserId)) } )
            }
        }
    }

}
