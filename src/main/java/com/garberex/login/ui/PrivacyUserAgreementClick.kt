/*
 * Routes to the web view with the user service agreement title and an address ending in
 * agreementCodeYHFW after share/common.html?id=.
 */
package com.garberex.login.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants

internal object PrivacyUserAgreementClick : (() -> Unit) {

    override fun invoke() {
        // Each invocation builds a new routing request, so nothing is kept between clicks.
        ARouter.getInstance().build("/common/WebViewActivity")
                .withString("KEY_WEBVIEW_TITLE", "《用户服务协议》")
                .withString(
                        "KEY_WEBVIEW_PATH",
                        NetWorkConstants.HTTP_HOST + "share/common.html?id=" + Constants.agreementCodeYHFW
                )
                .navigation()
    }

}
