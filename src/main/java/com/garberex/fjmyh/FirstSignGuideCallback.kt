/*
 * Posts a null event to the firstSignOpenGuide channel when invoked, after checking a sign-in
 * status and time held in shared reference cells.
 */
package com.garberex.fjmyh

import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.internal.Ref

class FirstSignGuideCallback(
    private val twoDaySignInStatus: Ref.IntRef,
    private val oneDaySignInTime: Ref.ObjectRef<String?>
) : () -> Unit {
    override fun invoke() {
        // The cells are read at invoke time, so values the caller changes after construction are
        // seen here.
        if (twoDaySignInStatus.element == 0 && !oneDaySignInTime.element.isNullOrEmpty()) {
            LiveEventBus.get<Any>("firstSignOpenGuide").post(null)
        } else {
            LiveEventBus.get<Any>("firstSignOpenGuide").post(null)
        }
    }
}
