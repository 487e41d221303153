/*
 * Starts the real-person check from the user's avatar page. start asks for storage and camera
 * through requestBusinessCapture. A grant leads to initLicense, and a refusal opens a dialog that
 * offers the app settings. initLicense takes a capture ticket from CallMediaGate before the
 * asynchronous SDK initialisation. initSuccess navigates only if that ticket still allows capture
 * and the page is alive, and onDestroy releases the SDK.
 */
package com.garberex.mine.ui.personalData

import android.Manifest
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.listener.IInitCallback
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.call.CallMediaGate
import com.garberex.common.call.requestBusinessCapture
import com.garberex.common.support.myInfo
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityRealPeopleAuthenticationBinding
import com.tbruyelle.rxpermissions3.RxPermissions

/**
 * 真人认证's entry: the account's avatar and 开始认证, which does what the result page's 再次认证 does: the capture
 * permissions, then the face SDK's licensed initialisation, and on success the liveness check. A refused
 * initialisation is shown here and the page stays.
 */
@Route(path = "/mine/RealPeopleAuthenticationActivity")
class RealPeopleAuthenticationActivity : BaseActivity<ActivityRealPeopleAuthenticationBinding>() {

    override fun getLayoutId() = R.layout.activity_real_people_authentication

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = "真人认证"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@RealPeopleAuthenticationActivity
            loadImage(mContext, ivHead, myInfo.headPortrait, R.drawable.ic_head_default)
            tvStart.onSingleClick { start() }
        }
    }

    private fun start() {
        RxPermissions(this).requestBusinessCapture(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).subscribe {
            if (it) {
                initLicense()
            } else {
                // Button type 2 opens this app's system settings; any other button does nothing
                // more here.
                OpenPermissionDialog(mContext, "人脸检测需要读取储存卡、相机权限") { buttonType: Int ->
                    if (buttonType == 2) AppUtil.toSettings(mContext)
                }.show()
            }
        }
    }

    private fun initLicense() {
        // Taken before the asynchronous initialise, so canStart can later judge whether this
        // capture may still begin.
        val captureTicket = CallMediaGate.captureRequest()
        // If setFaceConfig returns false, the flow stops here before the SDK is initialised.
        if (!setFaceConfig()) {
            showToast("初始化失败 = json配置文件解析出错");return
        }
        FaceSDKManager.getInstance().initialize(this, "YOUR_FACE_LICENSE_ID", "idl-license.face-android", object : IInitCallback {
            override fun initSuccess() {
                // The SDK callback is posted to the main thread before navigating.
                runOnUiThread {
                    // Skips navigation if the gate refuses the ticket or the page is finishing or
                    // gone, for example after back was pressed during initialisation.
                    if (!CallMediaGate.canStart(mContext, captureTicket) || isFinishing || isDestroyed) return@runOnUiThread
                    ARouter.getInstance().build("/mine/FaceLivenessActivity").navigation()
                }
            }

            override fun initFailure(errCode: Int, errMsg: String) {
                // Neither errCode nor errMsg is shown; the only visible result is tvFail.
                runOnUiThread { mBinding?.tvFail?.visibility = View.VISIBLE }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the SDK together with the page, whether or not initialisation finished.
        FaceSDKManager.getInstance().release()
    }
}
