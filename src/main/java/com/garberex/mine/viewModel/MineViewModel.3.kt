package com.garberex.mine.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.Result
import com.garberex.common.network.net.StateLiveData
import com.garberex.mine.bean.MyInvitePagesBean
import com.garberex.mine.bean.QueryBillsBean
import com.garberex.mine.bean.VipTopListBean
import kotlinx.coroutines.launch

/**
 * Each request has its own StateLiveData, so a screen observes only the result it asked for, while
 * loadingLiveData is shared by all of them. needLoading defaults to false for the paged list
 * queries and true for the submit-style requests.
 */
class MineViewModel : BaseViewModel() {

    //vip排行榜
    val vipTopData = StateLiveData<VipTopListBean>()

    //交易明细
    val queryBillsData = StateLiveData<QueryBillsBean>()

    //申请提现
    val applyCashData = StateLiveData<Result>()

    //同步个人信息
    val updateDetailData = StateLiveData<Result>()

    //设置陪玩服务
    val setAnchorGoldData = StateLiveData<Result>()

    //我的邀请分页数据接口
    val myInviteListData = StateLiveData<MyInvitePagesBean>()

    /**
     * vip排行榜
     */
    fun requestVIPTOP(
        lv: Int,
        page: Int,
        needLoading: Boolean = false
    ) {
        // viewModelScope cancels this coroutine when the ViewModel is cleared, so the request does
        // not outlive the screen.
        viewModelScope.launch {
            // postValue can be called from any thread. Values posted before the main thread runs
            // are merged, so a very fast response may deliver only the final false.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ vipTopBlock(lv, page) }, vipTopData)
            // This carries the same needLoading flag as the start post, so the observer can match
            // the end of loading to its start.
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     *  交易明细
     */
    fun requestQueryBills(
        billType: Int,
        page: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ queryBillsBlock(billType, page) }, queryBillsData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 申请提现
     */
    fun requestApplyCash(
        amt: Double,
        openId: String,
        payChannel: Int,
        type: Int,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ applyCashBlock(amt, openId, payChannel, type) }, applyCashData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 同步个人信息
     */
    fun requestUpdateDetail(
        type: Int,
        keyWord: String? = null,
        province: String? = null,
        city: String? = null,
        area: String? = null,
        town: String? = null,
        address: String? = null,
        chatSkinUrl: String? = null,
        homeSkinUrl: String? = null,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    updateDetailBlock(
                        type,
                        keyWord,
                        province,
                        city,
                        area,
                        town,
                        address,
                        chatSkinUrl,
                        homeSkinUrl
                    )
                }, updateDetailData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * 设置陪玩服务
     * @param setType 设置类型
     */
    fun requestSetAnchorGold(
        setType: String,
        price: Int,
        min: Int,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ setAnchorGoldBlock(setType, price, min) }, setAnchorGoldData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * 我的邀请分页数据接口
     * @param strKeyWord 搜索 keyword关键字
     */
    fun requestGetMyInvitePageList(
        strKeyWord: String = "",
        page: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ myInvitePageBlock(strKeyWord, page) }, myInviteListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

}
