/*
 * Opens the same privacy policy page as PrivacyPolicyClick, and only the order of the two extras
 * differs, which does not change what the screen receives.
 */
package com.garberex.login.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants

internal object PrivacyPolicyClick2 : (() -> Unit) {

    override fun invoke() {
        ARouter.getInstance().build("/common/WebViewActivity")
                .withString(
                        "KEY_WEBVIEW_PATH",
                        NetWorkConstants.HTTP_HOST + "share/common.html?id=" + Constants.agreementCodeYHYS
                )
                .withString("KEY_WEBVIEW_TITLE", "《用户隐私政策》")
                .navigation()
    }

}
