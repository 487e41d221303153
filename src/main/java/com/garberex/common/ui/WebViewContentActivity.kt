package com.garberex.common.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.common.support.Constants

/**
 * 协议内容页：与 WebViewActivity 一样加载 KEY_WEBVIEW_PATH，标题为 KEY_WEBVIEW_TITLE。
 */
@Route(path = Constants.PATH_WEBVIEW_CONTENT)
class WebViewContentActivity : WebViewActivity()
