package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.CityBean
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.GoldSetMealBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.PushDynamicBean
import com.garberex.common.bean.Result
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.params.GoldQueryListParams
import com.garberex.common.support.loginInfo
import kotlinx.coroutines.launch

class CommonViewModel: BaseViewModel() {
    //***************************************************后台接口************************************************

    //获取我的动态列表
    val getMyCenterDynamicListData = StateLiveData<PushDynamicBean>()


    //后台接口 获取我的动态
    fun requestGetMyCenterDynamicList(type: Int, page: Int, needLoading: Boolean) {
        // Each call starts its own coroutine in viewModelScope. It is cancelled when the ViewModel
        // is cleared, and repeated calls run side by side.
        viewModelScope.launch {
            // Loading is shown before the request and hidden only after executeResp returns, in
            // the same coroutine, so the loader stays up while the response is handled.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))

            executeResp({ myCenterDynamicListRequest.getMyCenterDynamicList(this@CommonViewModel,type, page) }, getMyCenterDynamicListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    //获取动态点赞
    val dynamicFabulousData = StateLiveData<Result>()


    /**
     * needLoading defaults to false here and for collects, unlike the other requests, so no loader
     * shows unless the caller asks for one.
     */
    fun requestDynamicFabulous(dynamicId: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ dynamicFabulousRequest.getDynamicFabulous(this@CommonViewModel,dynamicId) }, dynamicFabulousData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    //收藏动态
    val dynamicCollectsData = StateLiveData<Result>()

    //后台接口
    fun requestDynamicCollects(dynamicId: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ dynamicCollectsRequest.getDynamicCollects(this@CommonViewModel,dynamicId) }, dynamicCollectsData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCheckBalanceGold(
        needLoading: Boolean = true,
        allowForegroundReuse: Boolean = false,
        onBalanceVerified: (() -> Unit)? = null,
    ) {
        viewModelScope.launch {
            // No loading state is posted here. needLoading and the callback are passed to
            // checkBalanceGold instead.
            checkBalanceGold(
                needLoading,
                this@CommonViewModel,
                allowForegroundReuse,
                onBalanceVerified,
            )
        }
    }

    fun requestChatSendResourceCheck(requestId: Long, needLoading: Boolean = true) {
        viewModelScope.launch {
            // Loading is likewise left to chatSendResourceCheck through needLoading.
            chatSendResourceCheck(needLoading, this@CommonViewModel, requestId)
        }
    }

    //金币套餐
    //后台接口
    //充值套餐
    fun requestGoldQueryList(type: Int,requestType: Int = 1, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // loginInfo.userId is read when the coroutine runs, so the list belongs to whoever is
            // logged in at that moment.
            var params = GoldQueryListParams(
                userId = loginInfo.userId,
                type = type
            )
            //requestType为1时更新套餐列表，否则更新首页横幅的列表
            var mInitData = if(requestType == 1) {
                goldQueryListData
            }else{
                goldQueryListDataForMainBanner
            }
            executeResp({ goldQueryListRequest.getGoldQueryList(this@CommonViewModel,params) }, mInitData, requestParams = params)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }



    //查询金币包
    val queryListData = StateLiveData<GoldSetMealBean>()

    fun requestQueryGoldList(type: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ queryGoldListRequest.getQueryGoldList(this@CommonViewModel,type) }, queryListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }



    //钱包创建订单
    val walletCreateOrderData = StateLiveData<DataBean>()

    fun requestWalletCreateOrder(confId: Int, payType: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ walletCreateOrderRequest.getWalletCreateOrder(this@CommonViewModel,confId, payType) }, walletCreateOrderData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    //获取编辑地址去窜扫
    val townListData = StateLiveData<List<CityBean>>()

    fun requestGetTownList(code: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ townListRequest.getTownList(this@CommonViewModel,code) }, townListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }
    //******************************************************************************************************



}
