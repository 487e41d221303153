/*
 * Does the same routing as CoinRechargeClick, opening the web view with the coin recharge
 * agreement address and title.
 */
package com.garberex.login.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants

internal object CoinRechargeClick2 : (() -> Unit) {

    override fun invoke() {
        // The extras go under distinct keys, so setting the path before the title gives the same
        // result.
        ARouter.getInstance().build("/common/WebViewActivity")
                .withString(
                        "KEY_WEBVIEW_PATH",
                        NetWorkConstants.HTTP_HOST + "share/common.html?id=" + Constants.agreementCodeJBCZ
                )
                .withString("KEY_WEBVIEW_TITLE", "《金币充值协议》")
                .navigation()
    }

}
