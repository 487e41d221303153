package com.garberex.mine.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.network.net.StateLiveData
import com.garberex.mine.bean.AccostedTemplateBean
import com.garberex.mine.bean.CreateTemplateBean
import com.garberex.mine.bean.GetUserInviteRuleBean
import com.garberex.mine.bean.SetMealBean
import com.garberex.mine.bean.VipTagBean
import kotlinx.coroutines.launch

/**
 * Each request posts a start LoadingInfo, runs its call through executeResp into its own
 * StateLiveData, then posts an end LoadingInfo with the same needLoading flag, so observers can
 * pair the two.
 */
class MineViewModel : BaseViewModel() {

    val queryTemplateData = StateLiveData<List<AccostedTemplateBean>>()


    /**
     * There is no default here, so every caller must choose whether loading shows. Create, update
     * and delete default to false; the meal list, tag list and invite rule default to true.
     */
    fun requestQueryTemplate(needLoading: Boolean) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ queryTemplateRequest() }, queryTemplateData)
            // The end post runs in the same coroutine, so it is sent only after executeResp
            // returns.
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val createTemplateData = StateLiveData<CreateTemplateBean>()

    fun requestCreateTemplate(contentText: String, voiceLength: Int, voiceUrl: String, imageUrl: String, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ createTemplateRequest(contentText, voiceLength, voiceUrl, imageUrl) }, createTemplateData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val updateTemplateData = StateLiveData<CreateTemplateBean>()

    fun requestUpdateTemplate(id: Int, contentText: String, voiceLength: Int, voiceUrl: String, imageUrl: String, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The id is passed last to updateTemplateRequest, though it comes first in this
            // method's parameters; keep that order when changing either signature.
            executeResp({ updateTemplateRequest(contentText, voiceLength, voiceUrl, imageUrl, id) }, updateTemplateData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val deleteTemplateData = StateLiveData<CreateTemplateBean>()

    fun requestDeleteTemplate(id: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ deleteTemplateRequest(id) }, deleteTemplateData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val setMealListData = StateLiveData<List<SetMealBean>>()

    fun requestGetSetMealList(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ setMealListRequest() }, setMealListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val vipTagListData = StateLiveData<List<VipTagBean>>()

    fun requestGetTagList(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ vipTagListRequest() }, vipTagListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val getUserInviteRuleData = StateLiveData<GetUserInviteRuleBean>()

    /**
     * 获取好友邀请文案
     */
    fun getUserInviteRule(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ userInviteRuleRequest() }, getUserInviteRuleData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

}
