/*
 * Shows the web page named by the "targetUrl" extra by copying it into the extra WebViewActivity
 * reads.
 */
package com.garberex.fjmyh

import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.common.support.Constants
import com.garberex.common.ui.WebViewActivity

/**
 * 通用网页（协议等）：打开 "targetUrl" 的网页。
 */
@Route(path = "/app/CommonWebActivity")
class CommonWebActivity : WebViewActivity() {

    override fun initView() {
        // Done before super.initView() so the key is already set when the parent's setup runs.
        intent.putExtra(Constants.KEY_WEBVIEW_PATH, intent.getStringExtra("targetUrl"))
        super.initView()
    }
}
