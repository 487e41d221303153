/*
 * Privacy settings screen with four switches: hiding charm and wealth, showing gifts, mount use,
 * and personalization. The hide-charm-wealth switch is drawn from a state held by MineViewModel,
 * while the gift, mount and personalization switches react only to the user's own presses. Gift
 * and mount changes go through MineViewModel requests, and each success triggers a refetch of the
 * user's info through CommonViewModel. That refetch feeds the hide-charm-wealth state, and any
 * profile it returns is saved as JSON under "myInfo". One loading dialog covers both view models.
 */
package com.garberex.mine.ui.settings

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.network.DataState
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.SpUtils
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.mine.R
import com.garberex.mine.bean.HideCharmWealthSettingState
import com.garberex.mine.databinding.ActivitySettingsPrivacyBinding
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/SettingsPrivacyActivity")
class SettingsPrivacyActivity : BaseActivity<ActivitySettingsPrivacyBinding>() {

    private val mViewModel by viewModel<MineViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()

    // Set while the switch is updated from state, so its listener does not send a request
    private var isBindingHideCharmWealth = false

    override fun getLayoutId() = R.layout.activity_settings_privacy

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.let { toolbarLayout ->
                titleBar(toolbarLayout.clToolbar)
                toolbarLayout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener {
                        finish()
                    }
                }
                toolbarLayout.tvTitle.text = "隐私设置"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.run {
            activity = this@SettingsPrivacyActivity
            switchHideCharmWealth.setOnCheckedChangeListener { _, isChecked ->
                if (isBindingHideCharmWealth) return@setOnCheckedChangeListener
                mViewModel.requestSetHideCharmWealth(if (isChecked) 1 else 0)
                // Re-applies whatever state the view model holds right after the request call, so
                // the switch shows that state rather than the raw tap.
                mViewModel.hideCharmWealthSettingData.value?.let(::renderHideCharmWealth)
            }
            switchGiftShow.setOnCheckedChangeListener { view, isChecked ->
                if (!view.isPressed) return@setOnCheckedChangeListener
                mViewModel.requestUpdateUserDetail(isShowGif = if (isChecked) 1 else 0)
            }
            switchUseMount.setOnCheckedChangeListener { view, isChecked ->
                if (!view.isPressed) return@setOnCheckedChangeListener
                if (isChecked) {
                    // Turning the mount on opens the dress-up screen instead of sending a request;
                    // onResume then resyncs the switch from Constants.myMountsBean.isSetting, so
                    // it drops back to off if nothing was set there.
                    ARouter.getInstance().build("/mine/DressUpActivity").navigation()
                } else {
                    mViewModel.requestMountsSetting(-10)
                }
            }
            switchPersonalization.setOnCheckedChangeListener { view, isChecked ->
                if (!view.isPressed) return@setOnCheckedChangeListener
                // Stored only in local preferences; initData reads it back with a default of true.
                SpUtils.put("personalization", isChecked)
            }
        }
    }

    override fun initData() {
        mViewModel.initializeHideCharmWealthSetting()
        // Renders a state that is already present so the switch matches it without waiting for an
        // observer dispatch.
        mViewModel.hideCharmWealthSettingData.value?.let(::renderHideCharmWealth)

        mBinding?.run {
            switchGiftShow.isChecked = myInfo.isShowGif == 1
            switchPersonalization.isChecked = SpUtils.getBoolean("personalization", true)
        }
    }

    private fun renderHideCharmWealth(state: HideCharmWealthSettingState) {
        mBinding?.switchHideCharmWealth?.run {
            isBindingHideCharmWealth = true
            // The finally block clears the flag even if a setter throws; a flag left set would
            // make the listener ignore every later tap.
            try {
                isChecked = state.isChecked
                isEnabled = state.isEnabled
            } finally {
                isBindingHideCharmWealth = false
            }
        }
    }

    override fun initViewModel() {
        mViewModel.hideCharmWealthSettingData.observe(this, ::renderHideCharmWealth)
        mBinding?.run {
            mViewModel.loadingLiveData.observe(this@SettingsPrivacyActivity) {
                updatePrivacyLoadingDialog()
            }
            mViewModel.updateUserDetailData.observe(this@SettingsPrivacyActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    mCommonViewModel.requestGetMyInfo()
                }
            }
            mViewModel.mountsSettingData.observe(this@SettingsPrivacyActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // the only setting sent here is -10 (no mount in use)
                    Constants.myMountsBean.isSetting = 0
                    mCommonViewModel.requestGetMyInfo(true)
                }
            }
            mCommonViewModel.requestGetUserDetail(loginInfo.userId)
            mCommonViewModel.loadingLiveData.observe(this@SettingsPrivacyActivity) {
                updatePrivacyLoadingDialog()
            }
            mCommonViewModel.myInfoData.observe(this@SettingsPrivacyActivity) {
                // On success the update is dropped unless the result is a MyInfoBean and
                // prepareProfileForDisplay returns true.
                if (it.dataState == DataState.STATE_SUCCESS &&
                    (it.result as? MyInfoBean)?.let(GoldBalanceCacheUpdater::prepareProfileForDisplay) != true
                ) {
                    return@observe
                }
                // Loading and create states are skipped, so only successes and failures reach the
                // hide-charm-wealth update; a failure passes null as the profile.
                if (it.dataState == DataState.STATE_LOADING || it.dataState == DataState.STATE_CREATE) return@observe
                val data = if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result as? MyInfoBean
                } else {
                    null
                }
                // Only a non-null profile returned by the view model is persisted.
                mViewModel.updateHideCharmWealthFromProfile(data)?.let { profile ->
                    SpUtils.put("myInfo", Gson().toJson(profile))
                }
            }
            mCommonViewModel.requestGetMyInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, including coming back from the dress-up screen.
        mBinding?.switchUseMount?.isChecked = Constants.myMountsBean.isSetting == 1
    }

    private fun updatePrivacyLoadingDialog() {
        // The dialog stays up while either view model is loading with needLoading set. For
        // example, if the user-info request is still running when the mount request ends, the
        // dialog stays shown.
        val loading = listOf(
            mViewModel.loadingLiveData.value,
            mCommonViewModel.loadingLiveData.value
        ).any { it?.needLoading == true && it.loading }
        showLoading(loading)
    }
}
