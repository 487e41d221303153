package com.garberex.mine.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.Result
import com.garberex.common.network.net.StateLiveData
import com.garberex.mine.bean.MarksApplyCashBean
import com.garberex.mine.bean.MarksBillsBean
import com.garberex.mine.bean.NewDialGiftConfBean
import com.garberex.mine.bean.NewDialGiftConfItemBean
import com.garberex.mine.bean.UserSignInCreateOrderBean
import kotlinx.coroutines.launch

/**
 * Each request runs in viewModelScope, so it is cancelled when this ViewModel is cleared. Results
 * go to the matching StateLiveData, and the loading state goes to loadingLiveData.
 */
class MineViewModel : BaseViewModel() {

    private val newDialGiftConfData = StateLiveData<NewDialGiftConfBean>()
    private val userSignInCreateOrderData = StateLiveData<UserSignInCreateOrderBean>()
    private val lotterResultData = StateLiveData<List<NewDialGiftConfItemBean>>()
    private val marksBillData = StateLiveData<MarksBillsBean>()
    private val marksApplyCashData = StateLiveData<MarksApplyCashBean>()
    /**
     * The Alipay and bank card updates share this field, so an observer cannot tell from the value
     * alone which request produced it.
     */
    private val updatePayAccountData = StateLiveData<Result>()

    /**
     * 请求新转盘奖品列表
     */
    fun requestNewDialGiftConf(needLoading: Boolean = true) {
        viewModelScope.launch {
            // The start and end posts carry the same needLoading flag so the observer can pair
            // them. postValue keeps only the latest pending value, so if both posts happen before
            // the main thread runs, only the false one is delivered.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ getNewDialGiftConfRequest() }, newDialGiftConfData)
            // This is posted only after executeResp returns. It closes the loading state opened
            // above.
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 请求用户签到（生成订单），当前值为1
     *
     */
    fun requestUserSignInCreateOrder(frequency: Int = 1, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ getUserSignInCreateOrderRequest(frequency) }, userSignInCreateOrderData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 请求抽奖结果
     */
    fun requestLotterResult(frequency: Int = 1, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ getLotterResultRequest(frequency) }, lotterResultData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 请求查看用户无金账单
     *
     * @param inOrOut     收入或支出
     * @param page        页码
     * @param needLoading 是否显示loading
     */
    fun requestMarksBillLog(inOrOut: Int, page: Int, needLoading: Boolean = false) {
        // Unlike the other requests, needLoading defaults to false here, so paging through bills
        // shows no loading state unless asked.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ getMarksBillRequest(inOrOut, page) }, marksBillData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 请求无金提交提现
     *
     * @param amt         提现金额
     * @param marksCashId 提现记录id
     * @param payChannel  渠道
     * @param needLoading 是否显示loading
     */
    fun requestMarksApplyCash(
        amt: Double,
        marksCashId: Int,
        payChannel: Int,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                { getMarksApplyCashRequest(amt, marksCashId, payChannel) },
                marksApplyCashData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 更新支付宝账号
     *
     * @param name        名称
     * @param alipay      支付宝账号
     * @param needLoading 是否显示loading
     */
    fun requestUpdateAlipayAccount(
        name: String,
        alipay: String,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ updateAlipayAccountRequest(name, alipay) }, updatePayAccountData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 更新银行卡账号
     *
     * @param name        名称
     * @param bankCardNo  银行卡号
     * @param bankName    银行名称
     * @param bankBranch  开户支行
     * @param needLoading 是否显示loading
     */
    fun requestUpdateBankCardAccount(
        name: String,
        bankCardNo: String,
        bankName: String,
        bankBranch: String,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                { updateBankCardAccountRequest(name, bankCardNo, bankName, bankBranch) },
                updatePayAccountData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }
}
