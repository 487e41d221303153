package com.garberex.mine.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.ContactUsBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.network.net.StateLiveData
import com.garberex.mine.bean.HelpCenterBean
import com.garberex.mine.bean.MountCreateOrderBean
import com.garberex.mine.bean.MountItemBean
import com.garberex.mine.bean.MountSettingBean
import com.garberex.mine.bean.MyUserCountBean
import com.garberex.mine.bean.VipSkinBean
import kotlinx.coroutines.launch

/**
 * Each request follows the same pattern: show loading, run the call into its own StateLiveData,
 * then hide loading with the same needLoading flag.
 */
class MineViewModel : BaseViewModel() {

    val helpCenterData = StateLiveData<List<HelpCenterBean>>()

    val vipSkinListData = StateLiveData<List<VipSkinBean>>()

    val myUserCountData = StateLiveData<MyUserCountBean>()//好友数量

    val contactUsData = StateLiveData<ContactUsBean>()//群号等信息

    val mountsListData = StateLiveData<List<MountItemBean>>()

    val mountsCreateOrderData = StateLiveData<MountCreateOrderBean>()

    val mountsSettingData = StateLiveData<MountSettingBean>()



    /**
     * 帮助中心
     */
    fun requestGetHelpCenter(needLoading: Boolean) {
        // needLoading has no default here, unlike the other requests, so every caller must choose
        // whether the indicator is shown.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The hide post comes only after executeResp returns, so the indicator spans the whole
            // request.
            executeResp(helpCenterRequest(this@MineViewModel), helpCenterData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * VIP皮肤
     */
    fun requestGetVipSkinList(needLoading: Boolean = false) {
        // Defaults to false, as does the friend-count request, so these run without a visible
        // indicator unless asked.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(vipSkinRequest(this@MineViewModel), vipSkinListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 好友数量
     */
    fun requestGetMyUserCount(needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(myUserCountRequest(this@MineViewModel), myUserCountData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 联系我们，群号等信息
     */
    fun requestContactUs(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(contactUsRequest(this@MineViewModel), contactUsData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * 获取用户坐骑列表
     */
    fun requestGetMountsList(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(mountsListRequest(this@MineViewModel), mountsListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 创建坐骑订单
     */
    fun requestMountCreateOrder(mountsId: Int, needLoading: Boolean = true) {
        // Each call launches its own coroutine, so two quick calls both write to
        // mountsCreateOrderData, in whichever order they finish.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                mountCreateOrderRequest(
                    this@MineViewModel,
                    mountsId
                ), mountsCreateOrderData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 修改坐骑状态
     */
    fun requestMountsSetting(mountsId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(mountsSettingRequest(this@MineViewModel, mountsId), mountsSettingData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


}
