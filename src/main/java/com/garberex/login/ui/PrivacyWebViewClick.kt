/*
 * Opens any agreement address in the web view with a caller-given title, and uses operatorType to
 * decide whether the web view title is shown.
 */
package com.garberex.login.ui

import com.alibaba.android.arouter.launcher.ARouter

internal class PrivacyWebViewClick(
    private val xieyiUrl: String,
    private val title: String,
    private val operatorType: String
) : (() -> Unit) {

    override fun invoke() {
        ARouter.getInstance().build("/common/WebViewActivity")
            .withString("KEY_WEBVIEW_PATH", xieyiUrl)
            .withString("KEY_WEBVIEW_TITLE", title)
            .withString("KEY_WEBVIEW_IS_SHOWTITLE", if (operatorType == "3") "0" else "1")
            .navigation()
    }

}
