/*
 * Suspending function that requests the admitted user's gold balance. It passes the response,
 * together with the tokens and session ids captured before the call, to a handler posted through
 * coordinator.postToBilling.
 */
package com.garberex.message.billing

import com.garberex.common.api.CommonApi
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.CheckBalanceGoldParams
import com.garberex.common.params.RequestParams
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.GoldBalanceVersionGuard

internal suspend fun verifyRechargeWithoutActivePage(
    coordinator: CallBillingCoordinator,
    admitted: CallBillingCoordinator.Config,
    requestedToken: String,
    balanceToken: GoldBalanceVersionGuard.Request,
    requestedRuntimeSession: String,
    requestedSession: String
) {
    try {
        val response = RetrofitManager.getService(CommonApi::class.java)
            .requestCheckBalanceGold(
                RequestParams(CheckBalanceGoldParams(admitted.localUserId))
            )
        // The request-time tokens and session ids travel with the response. This lets the handler
        // drop it if the call, session or token changed while the request was in flight.
        coordinator.postToBilling(
            RechargeVerificationResponseHandler(
                response = response,
                admitted = admitted,
                requestedToken = requestedToken,
                balanceToken = balanceToken,
                coordinator = coordinator,
                requestedRuntimeSession = requestedRuntimeSession,
                requestedSession = requestedSession
            )
        )
    } catch (error: Exception) {
        // Failures are only logged, by exception class name. No handler is posted, so balance and
        // billing state stay unchanged.
        DemoLog.e(
            "CallBillingCoordinator",
            "background recharge verification failed: ${error.javaClass.simpleName}"
        )
    }
}
