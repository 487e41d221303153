/*
 * Routes to the web view with the user privacy policy title and an address made from HTTP_HOST,
 * share/common.html?id= and agreementCodeYHYS.
 */
package com.garberex.login.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants

internal object PrivacyPolicyClick : (() -> Unit) {

    override fun invoke() {
        // navigation() is called last, so both extras are on the request before it is sent.
        ARouter.getInstance().build("/common/WebViewActivity")
                .withString("KEY_WEBVIEW_TITLE", "《用户隐私政策》")
                .withString(
                        "KEY_WEBVIEW_PATH",
                        NetWorkConstants.HTTP_HOST + "share/common.html?id=" + Constants.agreementCodeYHYS
                )
                .navigation()
    }

}
