/*
 * Applies a background balance-check response. It discards the response if ownership no longer
 * matches, and lets a shared business-error handler consume error codes. On a valid numeric
 * balance it updates the balance cache and confirms the recharge for the admitted call.
 */
package com.garberex.message.billing

import com.garberex.common.bean.DataBean
import com.garberex.common.network.BaseResp
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.GoldBalanceVersionGuard

internal class RechargeVerificationResponseHandler(
    private val response: BaseResp<DataBean>,
    private val admitted: CallBillingCoordinator.Config,
    private val requestedToken: String,
    private val balanceToken: GoldBalanceVersionGuard.Request,
    private val coordinator: CallBillingCoordinator,
    private val requestedRuntimeSession: String,
    private val requestedSession: String
) : () -> Unit {

    override fun invoke() {
        // Ownership is checked against the session ids and token captured when the request was
        // sent; any mismatch drops the response entirely.
        if (!CallBillingCoordinator.verifyRechargeWithoutActivePageIsOwned(
                coordinator,
                admitted,
                requestedRuntimeSession,
                requestedSession,
                requestedToken
            )
        ) return

        // When the shared handler reports that it handled the code, neither the cache nor the
        // recharge is touched.
        if (BusinessResponseErrorHandler.handle(
                response.code,
                response.msg,
                admitted.localUserId,
                requestedToken
            )
        ) return
        val balance = response.result?.data
        // The balance text must parse to a finite double. For example, "12.5" passes, while null,
        // "abc", "NaN" or "Infinity" are ignored.
        if (response.isSuccess && balance?.toDoubleOrNull()?.isFinite() == true) {
            GoldBalanceCacheUpdater.applyIfLatest(
                userId = admitted.localUserId,
                token = balanceToken,
                balanceText = balance
            )
            // Confirmation is scoped to the admitted call id and happens only after the cache
            // update has been applied.
            coordinator.confirmRecharge(
                localUserId = admitted.localUserId,
                expectedCallId = admitted.callId
            )
        }
    }
}
