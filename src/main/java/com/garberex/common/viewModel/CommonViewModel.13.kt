package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.GetAnchorGoldBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.MarksconfigBean
import com.garberex.common.bean.NewGiveGiftBean
import com.garberex.common.bean.SigInBean
import com.garberex.common.bean.TaskConfigurationBean
import com.garberex.common.network.api.ApiFcgService
import com.garberex.common.network.net.RetrofitApp
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.ToastUtil
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker
import kotlinx.coroutines.launch

// This excerpt holds one section of CommonViewModel: the request methods for gift orders,
// task completion, marks configuration, sign-in and anchor gold, plus the blacklist check
// that runs before a gift order is sent. Members declared elsewhere in the class and used here:
//   fun getNewGiveGiftOrderData(): StateLiveData<NewGiveGiftBean>
//   fun getFinishTaskData(): StateLiveData<TaskConfigurationBean>
//   fun getMarksConfigData(): StateLiveData<List<MarksconfigBean>>
//   fun getSigInData(): StateLiveData<List<SigInBean>>
//   fun getGetAnchorGoldData(): StateLiveData<GetAnchorGoldBean>
class CommonViewModel : BaseViewModel() {

    private val newGiveGiftOrderData: StateLiveData<NewGiveGiftBean> = StateLiveData<NewGiveGiftBean>()

    private val finishTaskData: StateLiveData<TaskConfigurationBean> = StateLiveData<TaskConfigurationBean>()

    private val marksConfigData: StateLiveData<List<MarksconfigBean>> = StateLiveData<List<MarksconfigBean>>()

    private val sigInData: StateLiveData<List<SigInBean>> = StateLiveData<List<SigInBean>>()

    private val getAnchorGoldData: StateLiveData<GetAnchorGoldBean> = StateLiveData<GetAnchorGoldBean>()

    /**
     * 创建送礼订单
     * @param needLoading 是否需要弹框等待
     */
    fun requestNewCreateGiveGiftOrder(destUserId : Int, giftNum : Int, giftGold : Double,
                                      category : Int, giftId : Int, dynamicId : Int, strDynamicId : String, needLoading: Boolean = true){
        viewModelScope.launch {
            //这里是自己需要自定义的 加载弹框
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({
                RetrofitApp.build(ApiFcgService::class.java).createGiveGiftOrder(giftNum, giftId, destUserId, giftGold, category, dynamicId, strDynamicId)
            }, getNewGiveGiftOrderData())
            loadingLiveData.postValue(LoadingInfo(false, needLoading))}
    }

    /**
     * category 为 1 时先校验双向拉黑状态，通过后再创建礼物订单。
     */
    fun requestCreateGiftOrder(destUserId : Int, giftNum : Int, giftGold : Double,
                               category : Int, giftId : Int, dynamicId : Int,
                               strDynamicId : String = "", needLoading: Boolean = true) {
        // Only category 1 goes through the two-way blacklist check. Every other category creates
        // the order at once.
        if (category == 1) {
            // Only one blacklist check may be pending per target user. add() returns false when
            // one is already running, so a repeated tap shows a wait toast instead of starting a
            // second check and possibly a second order.
            val added = synchronized(dynamicGiftBlacklistChecksInFlight) {
                dynamicGiftBlacklistChecksInFlight.add(destUserId)
            }
            if (!added) {
                ToastUtil.show("正在校验拉黑状态，请稍候")
                return
            }
            BlacklistInteractionChecker.checkBothDirectionsBeforeSensitiveAction(
                destUserId.toString()
            ) { blockStatus, _, _ ->
                synchronized(dynamicGiftBlacklistChecksInFlight) {
                    // The user is removed before the status is examined, so every outcome,
                    // including failures, lets the next send to that user start a new check.
                    dynamicGiftBlacklistChecksInFlight.remove(destUserId)
                }
                // Only status 0 creates the order. 1 means you have blocked the other user, 2
                // means they have blocked you, and any other value is treated as a failed check,
                // so nothing is sent.
                when (blockStatus) {
                    0 -> {
                        requestCreateGiftOrderUnchecked(
                            destUserId, giftNum, giftGold, category, giftId, dynamicId,
                            strDynamicId, needLoading
                        )
                    }
                    1 -> {
                        ToastUtil.show("发送失败，您已将对方拉黑")
                    }
                    2 -> {
                        ToastUtil.show("发送失败，对方已经将您拉黑")
                    }
                    else -> {
                        ToastUtil.show("拉黑状态校验失败，请稍后重试")
                    }
                }
            }
            // For category 1 the order is created only from the check callback, never on this call
            // path.
            return
        }
        requestCreateGiftOrderUnchecked(
            destUserId, giftNum, giftGold, category, giftId, dynamicId, strDynamicId, needLoading
        )
    }

    /**
     * Every read and write of this set is synchronized on the set itself, because it is touched
     * both here and inside the checker callback.
     */
    private val dynamicGiftBlacklistChecksInFlight = mutableSetOf<Int>()

    /**
     * No blacklist check happens here. Callers must already have passed it, or be sending a
     * category other than 1.
     */
    private fun requestCreateGiftOrderUnchecked(
        destUserId: Int, giftNum: Int, giftGold: Double,
        category: Int, giftId: Int, dynamicId: Int, strDynamicId: String, needLoading: Boolean
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Results from this path and from requestNewCreateGiveGiftOrder both go to the same
            // LiveData, so observers cannot tell which path produced an order.
            executeResp(
                {
                    RetrofitApp.build(ApiFcgService::class.java)
                        .createGiftOrder(giftNum, giftId, destUserId, giftGold, category, dynamicId, strDynamicId)
                },
                getNewGiveGiftOrderData()
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 完成任务接口
     * @param needLoading 是否需要弹框等待
     */
    fun requestFinishTask(taskKey : String, needLoading: Boolean = true){
        viewModelScope.launch {
            //这里是自己需要自定义的 加载弹框
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ RetrofitApp.build(ApiFcgService::class.java).finishTask(taskKey) }, getFinishTaskData())
            loadingLiveData.postValue(LoadingInfo(false, needLoading))}
    }

    /**
     * 获取标签配置
     */
    fun requestGetMarksConfig(needLoading: Boolean = true){
        viewModelScope.launch {
            //这里是自己需要自定义的 加载弹框
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ RetrofitApp.build(ApiFcgService::class.java).marksConfig() }, getMarksConfigData())
            loadingLiveData.postValue(LoadingInfo(false, needLoading))}
    }

    /**
     * 签到接口
     * @param needLoading 是否需要弹框等待
     */
    fun requestSigIn( needLoading: Boolean = true){
        viewModelScope.launch {
            //这里是自己需要自定义的 加载弹框
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ RetrofitApp.build(ApiFcgService::class.java).sigIn() }, getSigInData())
            loadingLiveData.postValue(LoadingInfo(false, needLoading))}
    }

    /**
     * 获取主播收益
     * @param userId 不传时为当前登录用户
     * @param needLoading 是否需要弹框等待
     */
    fun requestGetAnchorGold(userId: Int = loginInfo.userId, needLoading: Boolean = true){
        // The default userId is read from loginInfo on each call and sent to the server as a
        // string.
        viewModelScope.launch {
            //这里是自己需要自定义的 加载弹框
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ RetrofitApp.build(ApiFcgService::class.java).getAnchorGold(userId.toString()) }, getGetAnchorGoldData())
            loadingLiveData.postValue(LoadingInfo(false, needLoading))}
    }

}
