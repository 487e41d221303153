/*
 * Reads the logged-in user's gold balance and chat card count with two concurrent service
 * requests. It posts one ChatSendResourceCheckResult, tagged with requestId, to
 * chatSendResourceCheckData. When needLoading is set, the loading indicator is shown first and
 * hidden in finally.
 */
package com.garberex.common.viewModel

import com.garberex.common.params.CheckBalanceGoldParams
import com.garberex.common.params.GetUserChatCardParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.common.bean.LoadingInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

/**
 * 同时查询金币余额和聊天卡数量，并发布检查结果
 */
suspend fun CommonViewModel.chatSendResourceCheck(needLoading: Boolean, requestId: Long) = supervisorScope {
    if (needLoading) {
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
    }
    try {
        val userId = loginInfo.userId
        // Both requests start before either is awaited. Under supervisorScope a failing request
        // leaves the other running, and its exception is rethrown at await into the catch.
        val balanceDeferred = async { service.requestCheckBalanceGold(RequestParams(CheckBalanceGoldParams(userId))) }
        val chatCardDeferred = async { service.GetUserChatCard(RequestParams(GetUserChatCardParams(userId))) }

        val balanceResp = balanceDeferred.await()
        val chatCardResp = chatCardDeferred.await()
        val balance = balanceResp.result?.data?.toDoubleOrNull()
        // The count accepts a Number or a numeric String, so "3.7" becomes 3; any other value
        // gives null.
        val chatCardCount = when (val value = chatCardResp.result) {
            is Number -> value.toInt()
            is String -> value.toDoubleOrNull()?.toInt()
            else -> null
        }

        // Success needs both responses successful, a finite balance ("12.5" gives 12.5, "abc"
        // gives null) and a known count; a negative count is posted as 0.
        if (balanceResp.isSuccess() && chatCardResp.isSuccess() && balance != null && !balance.isInfinite() && !balance.isNaN() && chatCardCount != null) {
            chatSendResourceCheckData.postValue(CommonViewModel.ChatSendResourceCheckResult(requestId = requestId, success = true, balance = balance, chatCardCount = chatCardCount.coerceAtLeast(0)))
        } else {
            // Uses the balance message first if that query failed, then the chat card message, then the default text.
            chatSendResourceCheckData.postValue(CommonViewModel.ChatSendResourceCheckResult(requestId = requestId, success = false, errorMessage = (if (balanceResp.isSuccess()) "" else balanceResp.msg).ifBlank { chatCardResp.msg.ifBlank { "暂未获取到金币或聊天卡，请稍后重试" } }))
        }
    } catch (e: Throwable) {
        // A thrown error still yields a failed result with the same requestId.
        chatSendResourceCheckData.postValue(CommonViewModel.ChatSendResourceCheckResult(requestId = requestId, success = false, errorMessage = e.message ?: "暂未获取到金币或聊天卡，请稍后重试"))
    } finally {
        if (needLoading) {
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }
}
