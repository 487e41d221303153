/*
 * Posts the same null "loginSuccess" event as LoginSuccessPostOne, so observers cannot tell which
 * object sent it.
 */
package com.garberex.login.ui

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 发送登录成功事件
 */
internal object LoginSuccessPostTwo : (() -> Unit) {

    override fun invoke() {
        LiveEventBus.get<Any>("loginSuccess").post(null)
    }

}
