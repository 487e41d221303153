package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.FansClubListBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.PushDynamicBean
import com.garberex.common.bean.Result
import com.garberex.common.bean.SendMsgTMPBean
import com.garberex.common.bean.SubPayBean
import com.garberex.common.bean.UserBean
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.params.SubPayParams
import kotlinx.coroutines.launch

class CommonViewModel : BaseViewModel() {

    /***-----------------------------关注----------------------------***/

    val subPayData = StateLiveData<SubPayBean>()

    val createInterestData = StateLiveData<Result>()

    val getFansClubListData = StateLiveData<FansClubListBean>()
    val sendMsgTMPData = StateLiveData<List<SendMsgTMPBean>>()

    val userDetailData = StateLiveData<UserBean>()

    val dynamicListData = StateLiveData<PushDynamicBean>()

    /***-----------------------------关注----------------------------***/
    /**获取兴趣支付下单信息**/
    fun requestSubPay(subPayParams: SubPayParams, needLoading: Boolean = true) {
        // Work in viewModelScope is cancelled when the view model is cleared, and the remaining
        // loading posts are then skipped.
        viewModelScope.launch {
            // The same needLoading goes into both the start and end LoadingInfo, so an observer
            // sees a matched pair.
            loadingLiveData.postValue(LoadingInfo(true, showLoading = needLoading))
            // This is the only request here that also hands its params to executeResp, along with
            // the target LiveData.
            executeResp(createSubPayRequest(subPayParams), subPayData, payParams = subPayParams)
            loadingLiveData.postValue(LoadingInfo(false, showLoading = needLoading))
        }
    }

    /**创建关注**/
    fun requestCreateInterest(
        destUserId: Int,
        type: Int,
        duration: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, showLoading = needLoading))
            executeResp(createInterestRequest(destUserId, type, duration), createInterestData)
            loadingLiveData.postValue(LoadingInfo(false, showLoading = needLoading))
        }
    }

    /**
     * Defaults to no loading indicator, as the dynamic list does.
     */
    fun requestGetFansClubList(type: Int, page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, showLoading = needLoading))
            executeResp(createFansClubListRequest(type, page), getFansClubListData)
            loadingLiveData.postValue(LoadingInfo(false, showLoading = needLoading))
        }
    }

    fun requestGetAgreement(code: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            // Inside launch, plain `this` is the coroutine's scope, so the agreement block gets
            // that scope, while the qualified receiver is the view model itself.
            this@CommonViewModel.getAgreementBlock(needLoading, this, code)
        }
    }

    fun requestGetAgreementList(code: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            this@CommonViewModel.getAgreementListBlock(needLoading, this, code)
        }
    }

    fun requestGetSendMsgTMP(type: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, showLoading = needLoading))
            executeResp(createSendMsgTMPRequest(type), sendMsgTMPData)
            loadingLiveData.postValue(LoadingInfo(false, showLoading = needLoading))
        }
    }

    fun requestGetUserDetail(userId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, showLoading = needLoading))
            executeResp(createUserDetailRequest(userId), userDetailData)
            loadingLiveData.postValue(LoadingInfo(false, showLoading = needLoading))
        }
    }

    /**
     * subjectId has a default but page after it does not, so a caller who skips subjectId must
     * pass page and needLoading by name.
     */
    fun requestGetDynamicList(
        queryType: Int,
        dwellProvince: String,
        dwellCity: String,
        search: String,
        subjectId: Int = 0,
        page: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, showLoading = needLoading))
            executeResp(
                createDynamicListRequest(queryType, dwellProvince, dwellCity, search, subjectId, page),
                dynamicListData
            )
            loadingLiveData.postValue(LoadingInfo(false, showLoading = needLoading))
        }
    }
}
