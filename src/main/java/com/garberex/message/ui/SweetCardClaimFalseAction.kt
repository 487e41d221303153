/*
 * Defers claimSweetCardAndCall with the popup's owner, token, peer and discount, passing false as
 * the final flag.
 */
package com.garberex.message.ui

/** 领取甜蜜卡并发起通话。 */
class SweetCardClaimFalseAction(
    private val activity: ChatActivity,
    private val popupSelf: Int,
    private val popupToken: String,
    private val popupPeer: String,
    private val discount: Int,
) : Function0<Unit> {
    override fun invoke() {
        activity.claimSweetCardAndCall(popupSelf, popupToken, popupPeer, discount, false)
    }
}
