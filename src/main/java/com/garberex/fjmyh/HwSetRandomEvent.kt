/*
 * Posts a null event to the HW_User_SetRandom channel each time it is invoked.
 */
package com.garberex.fjmyh

import com.jeremyliao.liveeventbus.LiveEventBus

object HwSetRandomEvent : () -> Unit {
    override fun invoke() {
        LiveEventBus.get<Any>("HW_User_SetRandom").post(null)
    }
}
