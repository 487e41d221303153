/*
 * Shows a camera preview for adjusting beauty settings, guarded by a capture lease from
 * CallMediaGate. init acquires the lease and closes the screen if none is granted, and initView
 * opens the camera only while that lease is valid. finish and onDestroy both go through
 * releasePreview, which closes the camera at most once and drops the lease, so the two exit paths
 * can run in either order.
 */
package com.garberex.mine.ui.chatSettings

import com.alibaba.android.arouter.facade.annotation.Route
import android.util.Log
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tormeria.beautylibrary.MHSDK
import com.garberex.common.base.BaseActivity
import com.garberex.common.call.CallMediaGate
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityBeautySettingsBinding
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.liteav.model.TRTCAVCallImpl

@Route(path = "/mine/BeautySettingsActivity")
class BeautySettingsActivity : BaseActivity<ActivityBeautySettingsBinding>() {

    /**
     * Held from init until releasePreview; null means either no lease was granted or it has
     * already been released.
     */
    private var captureLease: CallMediaGate.Lease? = null
    /**
     * Guards closeCamera so it runs only after openCamera did, which also keeps the lateinit
     * mITRTCAVCall from being read before it is assigned.
     */
    private var ownsPreview: Boolean = false
    private lateinit var mITRTCAVCall: ITRTCAVCall

    override fun getLayoutId(): Int {
        return R.layout.activity_beauty_settings
    }

    override fun init() {
        // The callback finishes the screen if the gate invokes it; a null result means capture is
        // unavailable, so the screen exits at once.
        captureLease = CallMediaGate.acquire(this) { finish() }
        if (captureLease == null) {
            finish()
            return
        }
        initImmersionBar(false)
        val mImmersionBar = ImmersionBar.with(this)
        mBinding?.toolbarLayout?.let {
            it.toolbarLine.visibility = View.GONE
            mImmersionBar.titleBar(it.clToolbar)
            val toolbar = it.toolbar
            toolbar.setNavigationIcon(R.drawable.ic_close_white)
            toolbar.setNavigationOnClickListener { finish() }
        }
        mImmersionBar.init()
    }

    override fun initView() {
        mBinding?.apply {
            setActivity(this@BeautySettingsActivity)
            mITRTCAVCall = TRTCAVCallImpl.sharedInstance(mContext)
            // Only open the camera preview while the capture lease is held
            if (captureLease?.isValid == true) {
                ownsPreview = true
                mITRTCAVCall.openCamera(true, tXCloudVideoView)
                tormeRiaBeautyControl.showOrHideButton(false)
                Log.d("mhsdk", "isVerifySuccess " + MHSDK.isVerifySuccess() + " ")
                LiveEventBus.get<Any>("setBeautyFinishActivity")
                    .observe(this@BeautySettingsActivity) { finish() }
            }
        }

    }

    override fun finish() {
        releasePreview()
        super.finish()
    }

    private fun releasePreview() {
        if (ownsPreview) {
            // Clearing the flag first makes a later call, such as onDestroy after finish, skip
            // closeCamera.
            ownsPreview = false
            mITRTCAVCall.closeCamera()
        }
        captureLease?.close()
        captureLease = null
    }

    override fun onDestroy() {
        releasePreview()
        super.onDestroy()
    }

}
