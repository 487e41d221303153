package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.call.CallDialRequestGate
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.params.AVDialC2CParams
import com.garberex.common.params.AVDialParams
import com.garberex.common.params.CheckBalanceGoldParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.CallIntimacyGuard
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.ToastUtil
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume

import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class CommonViewModel : BaseViewModel() {

    fun requestAVDial(type: Int) {
        viewModelScope.launch(dispatchersIO) {
            executeResp({ service.requestAVDial(RequestParams(AVDialParams(loginInfo.userId, type))) }, avDialData)
        }
    }

    fun requestAVDialC2C(destUserId: Int, type: Int) {
        viewModelScope.launch(dispatchersIO) {
            executeResp(
                { service.requestAVDialC2C(RequestParams(AVDialC2CParams(loginInfo.userId, destUserId, type))) },
                avDialC2CData
            )
        }
    }

    /** Checks the blacklist, the optional intimacy rule and, for preferential calls, the gold balance
     * before handing the ticket on; a ticket that was not delivered is cancelled when the check ends. */
    fun prepareOutgoingCall(
        ticket: CallDialRequestGate.Ticket,
        checkIntimacy: Boolean,
        requestLoginToken: String
    ): Job {
        val job = viewModelScope.launch {
            var delivered = false
            try {
                // The limit covers the blacklist check, the intimacy rule and both network
                // requests together.
                withTimeout(25_000L) {
                    // Resumes with 1 when blocked, 0 when not blocked and -1 on error; anything
                    // but 0 stops the call.
                    val blacklistStatus = suspendCancellableCoroutine<Int> { continuation ->
                        BlacklistInteractionChecker.checkSelfBlockedBeforeSensitiveAction(
                            ticket.targetUserId.toString(),
                            object : BlacklistInteractionChecker.ResultCallback {
                                override fun onResult(blocked: Boolean) {
                                    continuation.resume(if (blocked) 1 else 0)
                                }

                                override fun onError(code: Int, desc: String?) {
                                    continuation.resume(-1)
                                }
                            }
                        )
                    }
                    // The ticket can stop being able to continue while this coroutine is
                    // suspended, so it is checked again after each suspending step.
                    if (!CallDialRequestCoordinator.canContinue(ticket)) return@withTimeout
                    if (blacklistStatus != 0) {
                        ToastUtil.show(
                            if (blacklistStatus == 1) "发起通话失败，您已将对方拉黑" else "拉黑状态校验失败，请稍后重试"
                        )
                        return@withTimeout
                    }
                    val intimacyDenial = if (checkIntimacy) {
                        CallIntimacyGuard.rejectionReason(service, ticket.targetUserId.toString())
                    } else {
                        null
                    }
                    if (!CallDialRequestCoordinator.canContinue(ticket)) return@withTimeout
                    if (intimacyDenial != null) {
                        // A blank reason still rejects the call, only without a toast.
                        if (intimacyDenial.isNotBlank()) ToastUtil.show(intimacyDenial)
                        return@withTimeout
                    }

                    val dialResponse = if (ticket.preferential) {
                        service.requestAVDialC2CPreferential(RequestParams(AVDialC2CParams(ticket.selfUserId, ticket.targetUserId, ticket.mediaType)))
                    } else {
                        service.requestAVDialC2C(RequestParams(AVDialC2CParams(ticket.selfUserId, ticket.targetUserId, ticket.mediaType)))
                    }

                    if (BusinessResponseErrorHandler.handle(dialResponse.code, dialResponse.msg, ticket.selfUserId, requestLoginToken)) return@withTimeout
                    if (!CallDialRequestCoordinator.canContinue(ticket)) return@withTimeout

                    val callData = dialResponse.result
                    if (dialResponse.isSuccess && callData != null && ticket.preferential && callData.status == 1) {
                        val goldEpoch = GoldBalanceCacheUpdater.beginRequest(ticket.selfUserId)
                        val goldResponse = service.requestCheckBalanceGold(RequestParams(CheckBalanceGoldParams(ticket.selfUserId)))
                        if (BusinessResponseErrorHandler.handle(goldResponse.code, goldResponse.msg, ticket.selfUserId, requestLoginToken)) return@withTimeout
                        if (!CallDialRequestCoordinator.canContinue(ticket)) return@withTimeout
                        val balance = goldResponse.result?.data?.toDoubleOrNull()
                        if (!goldResponse.isSuccess || balance == null || balance.isInfinite() || balance.isNaN()) {
                            ToastUtil.show("金币校验失败，请稍后重试")
                            return@withTimeout
                        }
                        GoldBalanceCacheUpdater.applyIfLatest(ticket.selfUserId, goldEpoch, goldResponse.result?.data)
                        val price = if (ticket.mediaType == 1) callData.voicePrice else callData.videoPrice
                        // With no cards left, a balance below the price marks the call as status
                        // 2; e.g. balance 5.0 against price 10 with cardCount 0. mediaType 1 uses
                        // the voice price, any other value the video price.
                        if (callData.cardCount <= 0 && balance < price) {
                            callData.status = 2
                        }
                    }
                    // The ticket is attached only for status 1 or 2 when ready() passes; other
                    // responses are still published below, and the finally block cancels the
                    // ticket.
                    if (dialResponse.isSuccess && callData != null && callData.status in 1..2 && CallDialRequestCoordinator.ready(ticket)) {
                        callData.dialRequest = ticket
                        delivered = true
                    }
                    executeResp({ dialResponse }, avDialC2CData)
                }
            } catch (e: TimeoutCancellationException) {
                // The toast is skipped when the ticket can no longer continue.
                if (CallDialRequestCoordinator.canContinue(ticket)) ToastUtil.show("通话校验超时，请稍后重试")
            } catch (cause: CancellationException) {
                // TimeoutCancellationException is a subclass of CancellationException, so it has
                // to be caught first; any other cancellation is rethrown so the launch is not kept
                // alive by the generic Exception branch.
                throw cause
            } catch (e: Exception) {
                if (CallDialRequestCoordinator.canContinue(ticket)) ToastUtil.show("通话校验失败，请稍后重试")
            } finally {
                // Every exit where the ticket was not attached to call data cancels it, including
                // early returns, timeouts, errors and cancellation.
                if (!delivered) CallDialRequestCoordinator.cancel(ticket)
            }
        }
        return job
    }
}
