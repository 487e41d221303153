/*
 * Starts or attaches billing for the held call with the given config on the shared coordinator,
 * then ensures the call room time is initialized.
 */
package com.garberex.message.ui.call

import com.garberex.message.billing.CallBillingCoordinator
import com.tencent.liteav.model.ITRTCAVCall

internal class StartBillingIfConnectedAction(private val call: ITRTCAVCall) :
    (CallBillingCoordinator.Config) -> Unit {
    override fun invoke(config: CallBillingCoordinator.Config) {
        CallSessionController.billingCoordinator.startOrAttach(call, config)
        CallSessionController.billingCoordinator.ensureCallRoomTimeInitialized()
    }
}
