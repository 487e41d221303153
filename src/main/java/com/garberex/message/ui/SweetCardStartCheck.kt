/*
 * Decides, each time it is invoked, whether a sweet card call may start: the popup's owner, token
 * and peer must still be current, and canStartSweetCardCall must agree.
 */
package com.garberex.message.ui

/** 甜蜜卡通话发起前的检查。 */
class SweetCardStartCheck(
    private val activity: ChatActivity,
    private val popupSelf: Int,
    private val popupToken: String,
    private val popupPeer: String,
) : Function0<Boolean> {
    override fun invoke(): Boolean =
        activity.isSweetCardOwnerCurrent(popupSelf, popupToken, popupPeer) && activity.canStartSweetCardCall()
}
