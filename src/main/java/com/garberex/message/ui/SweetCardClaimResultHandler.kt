/*
 * Acts on a claim result only while this action is still pendingSweetCardCall, compared by
 * identity; it clears that field first and runs the action only on success.
 */
package com.garberex.message.ui

/** claim 回调：仅处理仍为当前待执行的通话动作，成功时执行该动作。 */
class SweetCardClaimResultHandler(
    private val activity: ChatActivity,
    private val action: () -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (activity.pendingSweetCardCall !== action) {
            return
        }
        activity.pendingSweetCardCall = null
        if (success) {
            action()
        }
    }
}
