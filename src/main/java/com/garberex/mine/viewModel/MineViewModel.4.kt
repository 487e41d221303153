package com.garberex.mine.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.Result
import com.garberex.common.network.net.StateLiveData
import com.garberex.mine.bean.ReceiveAddressBean
import com.garberex.mine.bean.UserThirdBean
import kotlinx.coroutines.launch

// Each request shows the loading state, runs the call into its StateLiveData and then hides the loading state.
class MineViewModel() : BaseViewModel() {
    val userThirdData = StateLiveData<List<UserThirdBean>>()
    /**
     * needLoading has no default here, so every caller must choose.
     */
    fun requestGetUserThird(needLoading: Boolean) {
        // Work in viewModelScope is cancelled when the ViewModel is cleared, so the hide value may
        // never be posted.
        viewModelScope.launch {
            // needLoading goes with both the show and the hide value, so an observer can skip both
            // when it is false. postValue hands values to the main thread later, so if the hide
            // value is posted before that happens, observers may only ever see the hide value.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The hide value is posted only after executeResp returns, whether the call succeeded
            // or failed inside it.
            executeResp({ mineRepository.getUserThird() }, userThirdData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val bindThirdAccountData = StateLiveData<LoginInfoBean>()
    fun requestBindThirdAccount(thirdType: Int, thirdId: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.bindThirdAccount(thirdType, thirdId) }, bindThirdAccountData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val unBindThirdAccountData = StateLiveData<Result>()
    fun requestUnBindThirdAccount(thirdType: Int, thirdId: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.unBindThirdAccount(thirdType, thirdId) }, unBindThirdAccountData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val updatePushData = StateLiveData<Result>()
    fun requestUpdatePush(isPush: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.updatePush(isPush) }, updatePushData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val applyCloseData = StateLiveData<Result>()
    fun requestApplyClose(code: String, remark: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.applyClose(code, remark) }, applyCloseData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val editReceiveData = StateLiveData<Result>()
    fun requestEditReceive(id: Int, receiveName: String, receivePhone: String, receiveProvince: String, receiveCity: String, provinceArea: String, address: String, isDefault: Int, isDel: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.editReceive(id, receiveName, receivePhone, receiveProvince, receiveCity, provinceArea, address, isDefault, isDel) }, editReceiveData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    val receiveAddressData = StateLiveData<List<ReceiveAddressBean>>()
    /**
     * The paged address list defaults to no loading indicator, unlike the edit requests, which
     * default to showing one.
     */
    fun requestGetReceiveAddress(page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.getReceiveAddress(page) }, receiveAddressData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

}
