/*
 * Turns a call-type menu pick into a one-to-one dial request, dropping the pick when the captured
 * epoch is stale or the chat now shows another target.
 */
package com.garberex.message.ui

import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.call.CallDialRequestCoordinator

internal class CallTypeDialListener(
    private val callEntryEpoch: Long,
    private val activity: ChatActivity,
    private val callEntryTarget: String,
) : (DialogMenuBean) -> Unit {
    override fun invoke(it: DialogMenuBean) {
        if (!CallDialRequestCoordinator.isEpochCurrent(callEntryEpoch)) return
        if (activity.mChatInfo.id != callEntryTarget) return
        activity.callType = it.clickType
        // String.toInt throws on a non-numeric callEntryTarget, so the target id must be all
        // digits.
        activity.mCommonViewModel.requestAVDialC2C(callEntryTarget.toInt(), activity.callType)
    }
}
