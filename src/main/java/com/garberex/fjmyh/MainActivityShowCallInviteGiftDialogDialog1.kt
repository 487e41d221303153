/*
 * Handles the choice made in an invite-gift dialog during a call. It first compares the live call
 * state with the snapshot captured when the dialog was shown and with the gift message's sender.
 * Only then does it post the action message built from the gift to a refuse or agree event-bus
 * channel.
 */
package com.garberex.fjmyh

import android.app.Activity

import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.helper.inviteGift.CustomInviteGiftMessage
import com.garberex.common.helper.inviteGift.InviteGiftOrders

internal class MainActivityShowCallInviteGiftDialogDialog1(
    private val admitted: CallRuntimeState.Snapshot,
    private val message: CustomInviteGiftMessage,
    private val activity: Activity,
) : Function1<Int, Unit> {
    override fun invoke(select: Int) {
        val current = CallRuntimeState.snapshot()
        // The choice is dropped if any of these hold: the call ended, another session took over,
        // the remote user is not the gift's sender, or the order can no longer be presented.
        if (!current.active ||
            current.sessionKey != admitted.sessionKey ||
            current.remoteUserId != message.sendUserId ||
            !InviteGiftOrders.canPresent(message)
        ) {
            return
        }
        // Selections other than 1 or 2 post nothing.
        when (select) {
            1 -> LiveEventBus.get("inviteGiftRefuseOfDialog", CustomInviteGiftMessage::class.java)
                .post(InviteGiftOrders.actionMessage(message, activity))

            2 -> LiveEventBus.get("inviteGiftAgreeOfDialog", CustomInviteGiftMessage::class.java)
                .post(InviteGiftOrders.actionMessage(message, activity))
        }
    }
}
