/*
 * Posts a null event on the "loginSuccess" LiveEventBus channel, so observers of that key are
 * notified without a payload.
 */
package com.garberex.login.ui

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 发送登录成功事件
 */
internal object LoginSuccessPostOne : (() -> Unit) {

    override fun invoke() {
        LiveEventBus.get<Any>("loginSuccess").post(null)
    }

}
