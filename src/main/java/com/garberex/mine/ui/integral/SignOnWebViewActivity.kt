package com.garberex.mine.ui.integral

import com.alibaba.android.arouter.facade.annotation.Route

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.call.CallMediaGate
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivitySignOnWebviewBinding

@Route(path = "/mine/SignOnWebViewActivity")
class SignOnWebViewActivity: BaseActivity<ActivitySignOnWebviewBinding>() {

    @JvmField
    var url: String? = ""

    @JvmField
    var marks: Double = 0.0

    @JvmField
    var marksCashId: Int = 0

    private var captureLease: CallMediaGate.Lease? = null
    private var webReleased = false

    override fun getLayoutId(): Int = R.layout.activity_sign_on_webview

    override fun init() {
        // The lambda passed here finishes this screen; a null lease means capture is refused, so
        // the screen closes before anything loads.
        captureLease = CallMediaGate.acquire(this) { finish() }
        if (captureLease == null) {
            finish()
            return
        }
        ARouter.getInstance().inject(this)
        initImmersionBar()
        mBinding?.toolbarLayout?.let {
            ImmersionBar.with(this).run {
                titleBar(it.clToolbar)
                init()
            }
            it.toolbar.run {
                setNavigationIcon(R.drawable.ic_arrow_black)
                setNavigationOnClickListener {
                    finish()
                }
            }
            it.tvTitle.text = "人脸识别"
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        mBinding?.webView?.run {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            // 允许彈出新窗口
            settings.javaScriptCanOpenWindowsAutomatically = true
            // 允许自动播放多媒体
            settings.mediaPlaybackRequiresUserGesture = false

            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest?) {
                    val lease = captureLease
                    // Grant only while the lease is valid, the screen is not finishing, the gate
                    // is not busy, and the request comes from the loaded page's origin; deny in
                    // every other case.
                    if (lease?.isValid == true && !this@SignOnWebViewActivity.isFinishing && !CallMediaGate.isBusy() &&
                        isPageOrigin(request?.origin)
                    ) {
                        request?.grant(request.resources)
                    } else {
                        request?.deny()
                    }
                }
            }
            // A missing url is skipped, as WebView does for null
            url?.let { loadUrl(it) }
        }
    }

    override fun initListener() {

    }

    override fun onDestroy() {
        releaseCapture()
        super.onDestroy()
    }

    override fun finish() {
        releaseCapture()
        super.finish()
    }

    private fun isPageOrigin(origin: Uri?): Boolean {
        val page = url?.let { Uri.parse(it) } ?: return false
        if (origin == null) return false
        val scheme = page.scheme ?: return false
        val host = page.host ?: return false
        return scheme.equals(origin.scheme, ignoreCase = true) &&
            host.equals(origin.host, ignoreCase = true) &&
            portOf(page) == portOf(origin)
    }

    /**
     * An absent port (-1) becomes the scheme default: 443 for https, 80 for http. Other schemes
     * stay -1.
     */
    private fun portOf(uri: Uri): Int = if (uri.port != -1) uri.port else when (uri.scheme?.lowercase()) {
        "https" -> 443
        "http" -> 80
        else -> -1
    }

    /**
     * Runs from both finish() and onDestroy(). Nulling the lease and the webReleased flag make the
     * close and the WebView teardown happen once.
     */
    private fun releaseCapture() {
        captureLease?.close()
        captureLease = null
        if (webReleased) return
        webReleased = true
        mBinding?.webView?.run {
            // Stop and pause before removing views and destroying, so nothing runs against a
            // destroyed WebView.
            stopLoading()
            onPause()
            removeAllViews()
            destroy()
        }
    }
}
