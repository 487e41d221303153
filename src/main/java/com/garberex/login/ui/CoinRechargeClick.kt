/*
 * Routes to the shared web view screen showing the coin recharge agreement, passing a fixed title
 * and a page address built from constants.
 */
package com.garberex.login.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants

internal object CoinRechargeClick : (() -> Unit) {

    override fun invoke() {
        // No slash is inserted, so HTTP_HOST is joined directly to share/common.html.
        ARouter.getInstance().build("/common/WebViewActivity")
                .withString("KEY_WEBVIEW_TITLE", "《金币充值协议》")
                .withString(
                        "KEY_WEBVIEW_PATH",
                        NetWorkConstants.HTTP_HOST + "share/common.html?id=" + Constants.agreementCodeJBCZ
                )
                .navigation()
    }

}
