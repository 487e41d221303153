package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.GiftBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.call.CallQuickMatchGate
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.params.AVDialC2CParams
import com.garberex.common.support.loginInfo
import kotlinx.coroutines.launch

class CommonViewModel : BaseViewModel() {

    fun requestAVDialC2C_VM2(destUserId: Int, type: Int, needLoading: Boolean) {
        // The dial request is issued only from inside the blacklist-check callback. If that
        // callback never runs, no request is made.
        runAfterCallBlacklistCheck(destUserId) {
            requestAVDialC2CVM2Unchecked(destUserId, type, needLoading)
        }
    }

    private fun requestAVDialC2CVM2Unchecked(destUserId: Int, type: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            // The hide signal is posted only after executeResp returns. postValue may merge values
            // posted close together, so observers can see only the final false.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(request = { avDialC2CVM2Request(destUserId, type) }, stateData = avDialC2CData2)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * Unlike VM2, VM4 and VM5, this path is not wrapped in runAfterCallBlacklistCheck.
     */
    fun requestAVDialC2C_VM3(destUserId: Int, type: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(request = { avDialC2CVM3Request(destUserId, type) }, stateData = avDialC2CData3)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }

    }

    fun requestAVDialC2C_VM4(
            destUserId: Int,
            type: Int,
            enterType: Int = 1,
            enterRoomID: Int = 0,
            needLoading: Boolean = true,
            quickMatchCall: CallQuickMatchGate.Call? = null
    ) {
        runAfterCallBlacklistCheck(destUserId) {
            requestAVDialC2CVM4Unchecked(destUserId, type, enterType, enterRoomID, needLoading, quickMatchCall)
        }
    }

    private fun requestAVDialC2CVM4Unchecked(
            destUserId: Int,
            type: Int,
            enterType: Int = 1,
            enterRoomID: Int = 0,
            needLoading: Boolean = true,
            quickMatchCall: CallQuickMatchGate.Call? = null
    ) {
        // Room type sent to the server: 11 for type 1, 12 for type 2, otherwise 0
        val localType = when (type) {
            1 -> 11
            2 -> 12
            else -> 0
        }


        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            val localparams = AVDialC2CParams(loginInfo.userId, destUserId, localType, enterType, enterRoomID)
            // The server receives the mapped type in localparams (type 2 is sent as 12), while the
            // params handed back with avDialC2CData4 keep the caller's raw type (2). Observers
            // therefore see the original value.
            executeWithRequest(
                    request = {
                        avDialC2CVM4Request(this@CommonViewModel, localparams)
                    },
                    stateData = avDialC2CData4,
                    params = AVDialC2CParams(loginInfo.userId, destUserId, type, enterType, enterRoomID).apply {
                        // quickMatchCall rides only on the params returned with the result and is
                        // never sent in the request.
                        this.quickMatchCall = quickMatchCall
                    }
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestAVDialC2C_VM5(
            destUserId: Int,
            type: Int,
            enterType: Int = 1,
            enterRoomID: Int = 0,
            needLoading: Boolean = true
    ) {
        runAfterCallBlacklistCheck(destUserId) {
            requestAVDialC2CVM5Unchecked(destUserId, type, enterType, enterRoomID, needLoading)
        }
    }

    private fun requestAVDialC2CVM5Unchecked(
            destUserId: Int,
            type: Int,
            enterType: Int = 1,
            enterRoomID: Int = 0,
            needLoading: Boolean = true
    ) {
        // Room type sent to the server: 11 for type 1, 12 for type 2, otherwise 0
        val localType = when (type) {
            1 -> 11
            2 -> 12
            else -> 0
        }
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            val localparams = AVDialC2CParams(loginInfo.userId, destUserId, localType, enterType, enterRoomID)
            // As in VM4, the request carries the mapped type (1 becomes 11) and the returned
            // params carry the raw type.
            executeWithRequest(
                    request = {
                        avDialC2CVM5Request(this@CommonViewModel, localparams)
                    },
                    stateData = avDialC2CData5,
                    params = AVDialC2CParams(loginInfo.userId, destUserId, type, enterType, enterRoomID)
            )

            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * This holds the gift list produced by requestGetGiftConf.
     */
    val giftConfData = StateLiveData<List<GiftBean>>()

    fun requestGetGiftConf(type: Int = 0, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(request = { giftConfRequest(type) }, stateData = giftConfData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


}
