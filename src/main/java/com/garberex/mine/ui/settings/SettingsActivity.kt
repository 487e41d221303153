/*
 * Shows the user's settings screen and routes each tap to a sub-screen, a permission flow or a
 * request. The screen is filled with the push switch state, version label, cache size and
 * new-version badge. Requests go through two Koin view models, and their LiveData results come
 * back to observers registered in initViewModel. A push toggle goes to MineViewModel; its success
 * makes CommonViewModel fetch the profile, which is then cached as JSON. Sign-out success logs out
 * of TUIKit and broadcasts "finishAllActivity". Incoming call events are re-posted only after the
 * call permissions are granted.
 */
package com.garberex.mine.ui.settings

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.AVCallBean
import com.garberex.common.call.requestBusinessCapture
import com.garberex.common.network.DataState
import com.garberex.common.support.Constants
import com.garberex.common.support.myInfo
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.clearAllCache
import com.garberex.common.utils.getTotalCacheSize
import com.garberex.common.utils.getVersion
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivitySettingsBinding
import com.garberex.mine.viewModel.MineViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 设置
 */
@Route(path = "/mine/SettingsActivity")
class SettingsActivity : BaseActivity<ActivitySettingsBinding>() {

    /**
     * MineViewModel only serves the push toggle here. CommonViewModel serves the profile refresh,
     * sign-out, version check and agreement content.
     */
    private val mViewModel by viewModel<MineViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    /**
     * titleBar(clToolbar) lets ImmersionBar pad the custom toolbar below the status bar. The back
     * arrow finishes this screen.
     */
    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.apply {
                titleBar(clToolbar)
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                tvTitle.text = getString(R.string.mine_settings_title)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.let {
            // Binds this activity into the layout's data variable, so the layout can reach members
            // such as click.
            it.activity = this
            it.switchPush.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                // Uses the same 1/0 encoding that initData reads from myInfo.isPush.
                mViewModel.requestUpdatePush(if (isChecked) 1 else 0)
            }
        }
    }

    override fun initData() {
        mBinding?.let {
            // Only the value 1 shows the switch on; any other value, such as 0 or 2, shows it off.
            it.switchPush.isChecked = myInfo.isPush == 1
            // The version label is a fixed string, not read from the installed package.
            it.tvVersion.text = "v3.0.31"
            it.tvCache.text = getTotalCacheSize(mContext)
            // This is the initial badge state. A later version check in the versionData observer
            // can overwrite it.
            it.tvNew.visibility = if (Constants.haveNewVersion) View.VISIBLE else View.GONE
        }
        // Each AVCallBean posted on "avCall2ChatAct" while this screen's lifecycle is active
        // triggers a request for storage, camera and microphone. When they are granted, the same
        // bean is re-posted on "avCallFromAct". When they are denied, the invite is rejected by
        // its inviteId and a dialog offers to open the system settings.
        LiveEventBus.get("avCall2ChatAct", AVCallBean::class.java).observe(this) {
            RxPermissions(this).request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO)
                    .subscribe { hasPermission ->
                        if (hasPermission) {
                            LiveEventBus.get("avCallFromAct", AVCallBean::class.java).post(it)
                        } else {
                            TRTCAVCallImpl.sharedInstance(mContext).rejectForUnavailableUi(it.inviteId)
                            OpenPermissionDialog(mContext, "音视频通话需要读取储存卡、相机、录音权限") {
                                // Here `it` is the dialog's button code, which shadows the call
                                // bean. Code 2 opens the app settings.
                                if (it == 2) {
                                    AppUtil.toSettings(mContext)
                                }
                            }.show()
                        }
                    }
        }
    }

    override fun initViewModel() {
        mBinding?.let { binding ->
            mViewModel.apply {
                // A loading event shows or hides the spinner only when needLoading is set.
                // Otherwise the spinner is always hidden.
                loadingLiveData.observe(this@SettingsActivity) { info ->
                    if (info.needLoading) this@SettingsActivity.showLoading(info.loading) else this@SettingsActivity.showLoading(false)
                }
                updatePushData.observe(this@SettingsActivity) { response ->
                    if (response.dataState == DataState.STATE_SUCCESS) {
                        // Refetches the profile so the myInfoData observer stores the new push
                        // flag in the cached JSON.
                        mCommonViewModel.requestGetMyInfo()
                    }
                }
            }
            mCommonViewModel.apply {
                loadingLiveData.observe(this@SettingsActivity) { info ->
                    if (info.needLoading) {
                        this@SettingsActivity.showLoading(info.loading)
                    } else {
                        this@SettingsActivity.showLoading(false)
                    }
                }
                signOutData.observe(this@SettingsActivity) { response ->
                    if (response.dataState == DataState.STATE_SUCCESS) {
                        // Both callbacks post "finishAllActivity", so the screens close even when
                        // the IM logout fails.
                        TUIKit.logout(object : IUIKitCallBack {
                            override fun onSuccess(data: Any?) {
                                LiveEventBus.get<Any>("finishAllActivity").post(null)
                            }

                            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                                LiveEventBus.get<Any>("finishAllActivity").post(null)
                            }
                        })
                    }
                }
                myInfoData.observe(this@SettingsActivity) { response ->
                    if (response.dataState == DataState.STATE_SUCCESS) {
                        // The profile is written to SpUtils under "myInfo" only when
                        // prepareProfileForDisplay returns true. A null result or a false return
                        // leaves the stored copy unchanged.
                        if (response.result?.let { GoldBalanceCacheUpdater.prepareProfileForDisplay(it) } == true &&
                            response.dataState == DataState.STATE_SUCCESS
                        ) {
                            response.result?.let {
                                SpUtils.put("myInfo", Gson().toJson(it))
                            }
                        }
                    }
                }
                // getVersion is called with true, and its Boolean result drives the UI. A false
                // result shows the "already latest" toast and hides the badge; a true result shows
                // the badge.
                versionData.observe(this@SettingsActivity) { response ->
                    if (response.dataState == DataState.STATE_SUCCESS) {
                        response.result?.let { versionBean ->
                            getVersion(this@SettingsActivity, versionBean, true).let {
                                if (!it) {
                                    showToast("当前版本已是最新版本")
                                }
                                binding.tvNew.visibility = if (it) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }
                // Opens the agreement in the shared web view screen. The result's content is
                // passed as the path and its title as the screen title.
                agreementData.observe(this@SettingsActivity) { response ->
                    if (response.dataState == DataState.STATE_SUCCESS) {
                        response.result?.let {
                            ARouter.getInstance().build("/common/WebViewContentActivity")
                                .withString("KEY_WEBVIEW_PATH", it.content)
                                .withString("KEY_WEBVIEW_TITLE", it.title)
                                .navigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the tapped view by comparing it with each binding view. A view that matches none of
     * them does nothing.
     */
    override fun click(view: View) {
        mBinding?.let {
            if (view == it.tvBeauty) {
                // checkPermissionWithDialog returns a nullable explanation dialog, which becomes
                // the receiver of run. It is dismissed when the result arrives and again in
                // doFinally, so it also closes when the stream ends without a value.
                PermissionUtils.checkPermissionWithDialog(this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ),
                    "存储权限:用于数据缓存和数据上传和下载；\n相机权限:用于美颜的预览和展示；"
                ).run {
                    RxPermissions(this@SettingsActivity).requestBusinessCapture(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                        .doFinally { this?.dismiss() }
                        .subscribe { hasPermission ->
                            this?.dismiss()
                            if (hasPermission) {
                                // The beauty settings screen opens only after storage and camera
                                // access are granted.
                                ARouter.getInstance().build("/mine/BeautySettingsActivity").navigation()
                            } else {
                                OpenPermissionDialog(mContext,
                                    "设置美颜需要读取储存卡、摄像头权限") {
                                    if (it == 2) {
                                        AppUtil.toSettings(mContext)
                                    }
                                }.show()
                            }
                        }
                }
            } else if (view == it.tvAccount) {
                ARouter.getInstance().build("/mine/SettingsAccountActivity").navigation()
            } else if (view == it.tvMsgAlert) {
                ARouter.getInstance().build("/mine/NewMsgAlertActivity").navigation()
            } else if (view == it.tvPrivacy) {
                ARouter.getInstance().build("/mine/SettingsPrivacyActivity").navigation()
            } else if (view == it.tvChatSetting) {
                ARouter.getInstance().build("/mine/ChatSettingsActivity").navigation()
            } else if (view == it.tvAbout) {
                ARouter.getInstance().build("/mine/AboutUsActivity").navigation()
            } else if (view == it.llCleanCache) {
                // Clears the cache, then sets the label to "0k" directly rather than recomputing
                // the size.
                clearAllCache(mContext)
                showToast("缓存已清理完毕")
                it.tvCache.text = "0k"
            } else if (view == it.tvTeens) {
                ARouter.getInstance().build("/mine/TeensSettingActivity").navigation()
            } else if (view == it.llVersionUpdate) {
                PermissionUtils.checkPermissionWithDialog(
                    this, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), "存储权限:用于用户上传和下载文件；"
                ).run {
                    // The version check is sent only after storage permission is granted. Its
                    // answer arrives in the versionData observer, which updates the badge.
                    RxPermissions(this@SettingsActivity).request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).subscribe {
                        // Closes the explanation dialog before either branch runs, so it never
                        // stays behind the denial dialog.
                        this?.dismiss()
                        if (it) {
                            mCommonViewModel.requestGetNewVersion()
                        } else {
                            OpenPermissionDialog(mContext,
                                "版本更新需要读取储存卡权限") {
                                if (it == 2) {
                                    AppUtil.toSettings(mContext)
                                }
                            }.show()
                        }
                    }
                }
            } else if (view == it.tvExit) {
                // Code 2 is the confirm button. The sign-out result is handled by the signOutData
                // observer, which ends the session.
                PublicDialog(mContext) {
                    if (it == 2) {
                        mCommonViewModel.requestSignOut()
                    }
                }.setTitle("温馨提示").setContent("是否退出登录?")
                    .show()
            }
        }
    }
}
