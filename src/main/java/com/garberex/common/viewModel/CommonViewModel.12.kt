package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.call.CallBusinessUiGate
import com.garberex.common.network.BaseResp
import com.garberex.common.network.DataState
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.network.net.StateWithReuqestLiveData
import com.garberex.common.support.FemaleAccostAuthenticationPolicy
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.FemaleAccostCompletion
import com.garberex.common.utils.FemaleAccostMessageSender
import com.garberex.common.utils.MaleAccostRequest
import com.garberex.common.utils.ToastUtil
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Routes accost requests by the user's sex: male requests go through maleAccostRequest, and female
 * requests call optAllSayHiV3 with strategy "18".
 */
class CommonViewModel : BaseViewModel() {
    val sayHelloManyTaskDataNothing = StateLiveData<SayHiTaskBean>()
    val sayBatchHelloManyTaskData = StateLiveData<SayHiTaskBean>()
    private val sayBatchHelloFemaleApiData = StateLiveData<SayHiTaskBean>()
    private val sayHelloManyTaskDataMale = StateWithReuqestLiveData<SayHiTaskBean>()
    private val maleAccostRequest = MaleAccostRequest()

    //一键打招呼
    private suspend fun sayHelloRequest(destUserId: Int) =
        apiService.optAllSayHiV3(
                loginInfo.userId,
                mutableListOf(destUserId),
                strategyId = "18",
                accost = 1
            )

    /**
     * @param uids 批量用户id集合
     * @param resultHolder 保存接口返回结果
     */
    private suspend fun batchHelloRequest(
        sender: LoginInfoBean,
        uids: List<Int>,
        resultHolder: Ref.ObjectRef<BaseResp<SayHiTaskBean>>
    ) = apiService.optAllSayHiV3(
        sender.userId,
        uids,
        strategyId = "18",
        accost = 1
    ).also { resultHolder.element = it }

    private suspend fun batchHelloManyRequest(uids: List<Int>) = apiService.sayBatchHelloMany(loginInfo.userId,uids)

    /**
     * 一键打招呼
     */
    fun requestManSayHello(destUserId: Int, needLoading: Boolean) {
        // When the policy refuses, canRequestAccost has already shown the toast, so nothing else
        // runs.
        if (!canRequestAccost()) return
        val sex = myInfo.sex
        if (sex == 1) //男
        {
            requestMaleAccost(destUserId, sayHelloManyTaskDataMale)
            return
        }
        // Loading is shown for 0.5 s and cleared in finally before the request starts, so it never
        // covers the network call itself.
        viewModelScope.launch {
            try {
                loadingLiveData.postValue(LoadingInfo(true, needLoading))
                delay(500) // 延后 0.5 秒发送
                sayHelloManyTaskDataFemale.postValue(BaseResp())
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                loadingLiveData.postValue(LoadingInfo(false, needLoading))
            }
            //女性一键打招呼
            executeResp(
                { sayHelloRequest(destUserId) },
                sayHelloManyTaskDataNothing
            )
        }
    }

    /**
     * Non-male users get null. The lookup key uses the current userId and token, so after a
     * re-login it no longer finds the earlier request's state.
     */
    fun maleAccostState(destUserId: Int): DataState? {
        if (myInfo.sex != 1) return null
        val sender = loginInfo
        return maleAccostRequest.stateFor(
            MaleAccostRequest.Key(sender.userId, sender.token, destUserId)
        )
    }

    private fun requestMaleAccost(
        destUserId: Int,
        resultData: StateWithReuqestLiveData<SayHiTaskBean>,
        useLegacyApi: Boolean = false
    ) {
        // 发送者仍是当前登录账号时才继续
        fun isCurrentSender(sender: LoginInfoBean): Boolean {
            val current = loginInfo
            // The same userId with a new token counts as a different sender, so a result from
            // before a re-login is not delivered.
            return sender.userId > 0 &&
                    current.userId == sender.userId &&
                    current.token == sender.token
        }

        // Snapshot of the sender at click time, so isCurrentSender compares against the account
        // that started the request.
        val sender = loginInfo.copy()
        // UNDISPATCHED runs execute on the caller's thread up to its first suspension before
        // launch returns.
        viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            maleAccostRequest.execute(
                MaleAccostRequest.Key(sender.userId, sender.token, destUserId),
                { isCurrentSender(sender) },
                { sendMaleAccost(sender, destUserId, useLegacyApi) },
                { resultData.postValue(it) }
            )
        }
    }

    fun requestBatchManSayHello(destUserIds: List<Int>, needLoading: Boolean = true) {
        if (!canRequestAccost()) return
        val sex = myInfo.sex
        if (sex != 1) {
            //女性一键打招呼
            val sender = loginInfo.copy()
            // The list is copied so later changes by the caller don't alter the batch being sent.
            val requestUserIds = destUserIds.toList()
            FemaleAccostMessageSender.launchInBackground(sender) {
                // Stays null if the request fails before assigning it; completeFemaleAccost turns
                // null into an error response.
                val resultHolder = Ref.ObjectRef<BaseResp<SayHiTaskBean>>()
                executeResp(
                    { batchHelloRequest(sender, requestUserIds, resultHolder) },
                    sayBatchHelloFemaleApiData
                )
                completeFemaleAccost(
                    response = resultHolder.element,
                    batch = true,
                    sender = sender,
                    onApiCompleted = ::batchApiCompleted
                )
            }
            return
        } else {
            viewModelScope.launch {
                loadingLiveData.postValue(LoadingInfo(true, needLoading))
                //男性一键打招呼
                if (myInfo.sex == 1) {
                    executeResp(
                        { batchHelloManyRequest(destUserIds) },
                        sayBatchHelloManyTaskData
                    )
                }
                loadingLiveData.postValue(LoadingInfo(false, needLoading))
            }
        }
    }

    private fun canRequestAccost(): Boolean {
        val userInfo = myInfo
        return FemaleAccostAuthenticationPolicy.canSendAccost(
            sex = userInfo.sex,
            isReal = userInfo.isReal,
            status = userInfo.status
        ) || run {
            ToastUtil.show(
                if (userInfo.isReal != 1) "请先进行真人认证" else "请先进行实名认证"
            )
            false
        }
    }

    private suspend fun completeFemaleAccost(
        response: BaseResp<SayHiTaskBean>?,
        batch: Boolean,
        sender: LoginInfoBean,
        onApiCompleted: (BaseResp<SayHiTaskBean>) -> Unit
    ) {
        // Results for a sender who is no longer logged in are dropped silently.
        if (!FemaleAccostMessageSender.isCurrentSender(sender)) return
        val apiResponse = response ?: BaseResp<SayHiTaskBean>().apply {
            dataState = DataState.STATE_ERROR
            msg = "搭讪请求失败，请稍后重试"
        }
        if (apiResponse.dataState == DataState.STATE_SUCCESS) {
            val result = apiResponse.result
            // A successful call still counts as failed unless result.success == 1. The server
            // message is used, or a fallback if it is blank.
            if (result == null || result.success != 1) {
                apiResponse.dataState = DataState.STATE_FAILED
                apiResponse.msg = result?.message
                    ?.takeIf { it.isNotBlank() }
                    ?: "搭讪失败，请稍后重试"
                CallBusinessUiGate.showOrDeferToast(apiResponse.msg)
            }
        }
        // A single request (batch = false) uses the legacy state.
        FemaleAccostCompletion.complete(
            response = apiResponse,
            legacyState = !batch,
            isCurrentSender = { FemaleAccostMessageSender.isCurrentSender(sender) },
            onApiCompleted = onApiCompleted,
            sendMessage = {
                completeFemaleAccostStep(batch, apiResponse, sender)
            },
            onSkipped = { CallBusinessUiGate.showOrDeferToast(it) }
        )
    }

}
