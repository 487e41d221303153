package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.support.cachedMyInfo
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.GoldBalanceVersionGuard
import com.garberex.common.utils.ToastUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CommonViewModel : BaseViewModel() {
    private var profileRefreshAccount: GoldBalanceVersionGuard.Account? = null
    private var profileRefreshJob: Job? = null

    /**
     * Returns true only when cachedMyInfo already exists. Otherwise it may start a fetch but still
     * returns false, so the caller must retry the action later.
     */
    fun ensureMyInfoForAction(): Boolean {
        if (cachedMyInfo != null) {
            return true
        }
        val account = GoldBalanceCacheUpdater.currentAccount()
        // A request is sent only for a logged-in account: positive userId and a non-blank token.
        if (account.userId > 0 && account.loginToken.isNotBlank()) {
            // Only start a new profile request unless one for the same account is still running
            val shouldRequest = profileRefreshAccount != account || profileRefreshJob?.isActive != true
            if (shouldRequest) {
                requestGetMyInfo()
            }
        }
        // Shown whenever the cache is empty, whether or not a request was started.
        ToastUtil.show("个人资料正在加载，请稍后重试")
        return false
    }

    fun requestGetMyInfo(needLoading: Boolean = false) {
        val account = GoldBalanceCacheUpdater.currentAccount()
        // Recorded before launching so ensureMyInfoForAction can compare both the account and the
        // job's state.
        profileRefreshAccount = account
        profileRefreshJob = viewModelScope.launch {
            val userId = loginInfo.userId
            // The handle from beginRequest is passed into myInfoRequest along with the same
            // userId.
            val request = GoldBalanceCacheUpdater.beginRequest(userId)
            // Loading is posted on then off around each call. needLoading lets the observer decide
            // whether to show it.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(myInfoRequest(userId, request), myInfoData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestSetPreferentialZoneStatus(status: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(setPreferentialZoneStatusRequest(status), setPreferentialZoneData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetHisPageDynList(
        destUserId: Int,
        page: Int,
        pageSize: Int = 10,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(hisPageDynListRequest(destUserId, page, pageSize), hisPageDynListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetMyDynList(page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(myDynListRequest(page), myDynListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetMyDynDraftList(page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(myDynDraftListRequest(page), myDynDraftListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestDelMyDynamic(dynamicId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(delMyDynamicRequest(dynamicId), delMyDynamicData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

}
