/*
 * Receives the back-press callback from the oauth library and only logs a fixed message tagged
 * with this class's full name.
 */
package com.garberex.login.ui

import com.rich.oauth.callback.PressBackListener
import com.rich.oauth.util.RichLogUtil

class LoginBackPressLogger : PressBackListener {

    override fun onPressBackListener() {
        RichLogUtil.e(javaClass.name, "返回监听")
    }

}
