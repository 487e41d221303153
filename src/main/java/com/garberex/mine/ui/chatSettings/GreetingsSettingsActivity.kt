/*
 * Shows whether the user has set a text, picture or voice greeting, and opens the editor for each.
 * The labels first come from the cached myInfo in initData. An "updateChatSayHi" event triggers
 * requestGetMyInfo, and a successful myInfoData result both rewrites the stored "myInfo" JSON in
 * SpUtils and refreshes the labels. Tapping a row navigates through ARouter. The picture and voice
 * rows first request runtime permissions and, when these are refused, offer a route to the system
 * settings.
 */
package com.garberex.mine.ui.chatSettings

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.call.requestBusinessCapture
import com.garberex.common.network.DataState
import com.garberex.common.support.myInfo
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.SpUtils
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityGreetingsSettingsBinding
import com.tbruyelle.rxpermissions3.RxPermissions
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/GreetingsSettingsActivity")
class GreetingsSettingsActivity : BaseActivity<ActivityGreetingsSettingsBinding>() {

    private val mCommonViewModel by viewModel<CommonViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_greetings_settings
    }

    override fun init() {
        initImmersionBar()
        val mImmersionBar = ImmersionBar.with(this)
        mBinding?.toolbarLayout?.apply {
            mImmersionBar.titleBar(clToolbar)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
            toolbar.setNavigationOnClickListener {
                finish()
            }
            tvTitle.text = "打招呼用语"
        }
        mImmersionBar.init()
    }

    override fun initView() {
        mBinding?.apply {
            setActivity(this@GreetingsSettingsActivity)
        }
    }

    override fun initData() {
        mBinding?.apply {
            // Each "updateChatSayHi" event refetches the profile. The refreshed labels arrive
            // through the myInfoData observer in initViewModel, not here.
            LiveEventBus.get<Any>("updateChatSayHi")
                .observe(this@GreetingsSettingsActivity) {
                    mCommonViewModel.requestGetMyInfo()
                }
            val myInfoBean = myInfo
            // A null or empty field leaves the label blank, and any other value shows "已设置"
            // ("already set"). The myInfoData observer repeats the same rule.
            tvText.text = if (myInfoBean.sayHi.isNullOrEmpty()) "" else "已设置"
            tvPicture.text = if (myInfoBean.sayHiImage.isNullOrEmpty()) "" else "已设置"
            tvVoice.text = if (myInfoBean.sayHiVoice.isNullOrEmpty()) "" else "已设置"
        }
    }

    override fun initViewModel() {
        mBinding?.apply {
            mCommonViewModel.loadingLiveData.observe(this@GreetingsSettingsActivity, Observer {
                // The spinner shows only when the state asks for loading; otherwise any visible
                // spinner is hidden.
                if (it.needLoading) showLoading(it.loading) else showLoading(false)
            })
            mCommonViewModel.myInfoData.observe(this@GreetingsSettingsActivity, Observer {
                // On success, a null result or a false from prepareProfileForDisplay drops the
                // whole update, so neither the stored profile nor the labels change. Non-success
                // states pass this check and are then ignored by the second check below.
                if (it.dataState == DataState.STATE_SUCCESS) {
                    val userInfo = it.result ?: return@Observer
                    if (!GoldBalanceCacheUpdater.prepareProfileForDisplay(userInfo)) {
                        return@Observer
                    }
                }
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let { myinfo ->
                        SpUtils.put(
                            "myInfo",
                            Gson().toJson(myinfo)
                        )
                        tvText.text = if (myinfo.sayHi.isNullOrEmpty()) "" else "已设置"
                        tvPicture.text = if (myinfo.sayHiImage.isNullOrEmpty()) "" else "已设置"
                        tvVoice.text = if (myinfo.sayHiVoice.isNullOrEmpty()) "" else "已设置"

                    }
                }
            })
        }
    }


    override fun click(view: View) {
        mBinding?.apply {

            when (view) {

                llText -> {
                    ARouter.getInstance().build("/mine/GreetingsWordActivity").navigation()
                }

                llPicture -> {
                    val rxPermissions = RxPermissions(this@GreetingsSettingsActivity)
                    // RxPermissions.request with several permissions emits a single true only when
                    // every listed permission is granted, so one refusal leads to the dialog
                    // branch.
                    rxPermissions.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                        .subscribe { aBoolean ->
                            if (aBoolean) {
                                ARouter.getInstance().build("/mine/GreetingsPictureActivity")
                                    .navigation()
                            } else {
                                OpenPermissionDialog(mContext, "选择图片需要读取储存卡、相机权限") {
                                    // Settings open only when the dialog callback reports 2; any
                                    // other value does nothing here.
                                    if (it == 2) {
                                        AppUtil.toSettings(mContext)
                                    }
                                }.show()
                            }
                        }
                }

                llVoice -> {
                    // Unlike the picture row, this row uses the requestBusinessCapture extension
                    // and asks for storage and record-audio permissions. A false result shows the
                    // same dialog with an audio-specific message.
                    RxPermissions(this@GreetingsSettingsActivity).requestBusinessCapture(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                    )
                        .subscribe { aBoolean ->
                            if (aBoolean) {
                                ARouter.getInstance().build("/mine/GreetingsVoiceActivity")
                                    .navigation()
                            } else {
                                OpenPermissionDialog(mContext, "选择语音需要读取储存卡、录音权限") {
                                    if (it == 2) {
                                        AppUtil.toSettings(mContext)
                                    }
                                }.show()
                            }
                        }
                }

                else -> {}
            }
        }
    }
}
