package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.AddCommentBean
import com.garberex.common.bean.BannerListBean
import com.garberex.common.bean.ChatMsgDetailBean
import com.garberex.common.bean.ChatRatioBean
import com.garberex.common.bean.CpBean
import com.garberex.common.bean.CpBeanV2
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.DynamicItemBean
import com.garberex.common.bean.GetAnchorGoldBean
import com.garberex.common.bean.GetUserDataAnalysisBean
import com.garberex.common.bean.InvisibleUsersInfoListBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.MarksconfigBean
import com.garberex.common.bean.MyMountsBean
import com.garberex.common.bean.NewGiveGiftBean
import com.garberex.common.bean.PlatformDownloadBean
import com.garberex.common.bean.PlatformRuleBean
import com.garberex.common.bean.Result
import com.garberex.common.bean.SigInBean
import com.garberex.common.bean.TXCloudRequestInfo
import com.garberex.common.bean.TaskConfigurationBean
import com.garberex.common.bean.TodayFatePersonBean
import com.garberex.common.bean.TopicBean
import com.garberex.common.bean.UserMsgDetailBean
import com.garberex.common.bean.UserMsgDetailBeanV2
import com.garberex.common.bean.UserMsgDetailBeanV3
import com.garberex.common.bean.UserOnlineStateInfoBean
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.network.net.StateWithReuqestLiveData
import kotlinx.coroutines.launch

/**
 * Requests run in viewModelScope and publish into the StateLiveData fields below. Some fields stay
 * private behind getters, while others are public vals.
 */
class CommonViewModel: BaseViewModel() {


    private val bannerListData = StateWithReuqestLiveData<List<BannerListBean>>()

    private val getRuleProfitData = StateLiveData<List<PlatformRuleBean>>()
    private val signOutData = StateLiveData<Result>()
    private val setFollowData = StateLiveData<Result>()
    private val sendSmsLiveData = StateLiveData<Result>()

    val registerRecordDownData = StateLiveData<PlatformDownloadBean>()
    val dynamicDetailData = StateLiveData<DynamicItemBean>()
    val platSubjectGetListData = StateLiveData<TopicBean>()
    val nyMountsData = StateLiveData<MyMountsBean>()
    val chatRatioData = StateLiveData<ChatRatioBean>()
    val newGiveGiftOrderData = StateLiveData<NewGiveGiftBean>()
    val finishTaskData = StateLiveData<TaskConfigurationBean>()
    val marksConfigData = StateLiveData<List<MarksconfigBean>>()
    val sigInData = StateLiveData<List<SigInBean>>()
    val getAnchorGoldData = StateLiveData<GetAnchorGoldBean>()
    val getUserCPData = StateLiveData<CpBean>()
    val getUserCPV2Data = StateLiveData<CpBeanV2>()
    val userMsgDetailData = StateLiveData<UserMsgDetailBean>()
    val userMsgDetailDataV2 = StateLiveData<UserMsgDetailBeanV2>()
    val userMsgDetailDataV3 = StateLiveData<UserMsgDetailBeanV3>()
    val chatMsgDetailData = StateLiveData<ChatMsgDetailBean>()
    val commentDynamicData = StateLiveData<AddCommentBean>()
    val accostedDataData = StateLiveData<List<TodayFatePersonBean>>()
    val txKeyData = StateLiveData<TXCloudRequestInfo>()
    var strQuickDating_Accept_ManID: String = ""
    val setVisibleToUserResultData = StateLiveData<Result>()
    val getOnlineStateResultData = StateLiveData<List<UserOnlineStateInfoBean>>()
    val getInvisibleOnlineStateListResultData = StateLiveData<List<InvisibleUsersInfoListBean>>()
    val getUserAnalyzeInfoStateListResultData = StateLiveData<GetUserDataAnalysisBean>()
    val getCashCountResultData = StateLiveData<DataBean>()
    val getUserChatCard = StateLiveData<Any>()

    /**
     * Every request here posts LoadingInfo(true, needLoading) before the call and
     * LoadingInfo(false, needLoading) after it, so both carry the same flag. postValue is safe
     * from any thread, but LiveData delivers only the latest value if both posts land before the
     * main thread runs. A fast response can therefore reach observers as the "false" post alone.
     */
    fun requestSignOut(needLoading: Boolean = true) {
        // viewModelScope cancels this coroutine when the ViewModel is cleared, so no result is
        // posted after that.
        viewModelScope.launch {
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            executeResp({ repository.signOut() }, getSignOutData())
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }

    fun getSignOutData() = signOutData

    /**
     * type defaults to 2 and loading defaults to shown, unlike the read requests below, which
     * default to no loading indicator.
     */
    fun requestSendSms(phone : String, type :Int = 2,needLoading: Boolean = true) {
        viewModelScope.launch {
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            executeResp({ repository.sendSms(phone, type) }, getSendSmsLiveData())
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }

    fun getSendSmsLiveData() = sendSmsLiveData

    /**
     * The loading flag here is not posted; updatePositionRequest receives needLoading and this
     * ViewModel instead.
     */
    fun requestUpdatePosition(needLoading: Boolean = false){
        viewModelScope.launch {
            updatePositionRequest(needLoading, this@CommonViewModel)
        }
    }

    fun requestGetRuleProfit(needLoading: Boolean = false){
        viewModelScope.launch {
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            executeResp({ repository.getRuleProfit() }, getGetRuleProfitData())
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }

    fun getGetRuleProfitData() = getRuleProfitData

    /**
     * type is passed both to getBannerList and to executeWithRequest along with the result holder.
     * That lets each result be matched to the banner type that produced it.
     */
    fun requestGetBannerList(type: Int = 0, needLoading: Boolean = false) {
        viewModelScope.launch {
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            executeWithRequest({ repository.getBannerList(type) }, getBannerListData(),type)
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }

    fun getBannerListData() = bannerListData


    /**
     * All four ids are forwarded unchanged to setFollow, and the Result is published to
     * setFollowData.
     */
    fun requestSetFollow(destUserId: Int,
                         operation: Int,
                         source: Int,
                         dyId: Int,
                         needLoading: Boolean = false){
        viewModelScope.launch {
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            executeResp({ repository.setFollow(destUserId, operation, source, dyId) }, getSetFollowData())
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }

    fun getSetFollowData() = setFollowData

    fun SetRandom(isPush: Int, frequency: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
        }
    }



}
