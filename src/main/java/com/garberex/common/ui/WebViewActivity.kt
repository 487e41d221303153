/*
 * Shows a web page in a WebView, taking the toolbar title and the address from intent extras.
 * JavaScript and DOM storage are turned on, and the view is destroyed when the activity is. The
 * class is open so that other routes can reuse this behaviour.
 */
package com.garberex.common.ui

import android.annotation.SuppressLint
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.R
import com.garberex.common.base.BaseActivity
import com.garberex.common.databinding.ActivityWebviewBinding
import com.garberex.common.support.Constants

/**
 * 网页页面：加载 KEY_WEBVIEW_PATH，标题为 KEY_WEBVIEW_TITLE。
 */
@Route(path = Constants.PATH_WEBVIEW)
open class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun init() {
        mBinding?.toolbarLayout?.let {
            ImmersionBar.with(this).run {
                titleBar(it.clToolbar)
                init()
            }
            it.toolbar.run {
                setNavigationIcon(R.drawable.ic_arrow_black)
                setNavigationOnClickListener { finish() }
            }
            it.tvTitle.text = intent.getStringExtra(Constants.KEY_WEBVIEW_TITLE).orEmpty()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        mBinding?.webView?.run {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps links opening inside this WebView rather than handing
            // them to another app.
            webViewClient = WebViewClient()
            // When no address is supplied, the page stays blank.
            intent.getStringExtra(Constants.KEY_WEBVIEW_PATH)?.let { loadUrl(it) }
        }
    }

    override fun onDestroy() {
        // Releases the WebView's resources before the activity finishes its own teardown.
        mBinding?.webView?.destroy()
        super.onDestroy()
    }
}
