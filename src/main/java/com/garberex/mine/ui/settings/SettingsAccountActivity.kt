/*
 * Shows account settings: the mobile number, the real-person and real-name statuses, and entries
 * for changing the phone number and cancelling the account. initData first checks that the view
 * model reports the current account. It then observes the view model's state, which
 * renderProfileState turns into spinners, enabled rows and status labels. An "updateUserDetails"
 * event re-reads the mobile number and forces a refresh. Clicks repeat the account check, and the
 * profile rows retry loading until the profile can be used. detailsBean carries the last ready
 * profile from rendering into click handling.
 */
package com.garberex.mine.ui.settings

import com.alibaba.android.arouter.facade.annotation.Route
import android.view.View
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.UserBean
import com.garberex.common.support.loginInfo
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivitySettingsAccountBinding
import com.garberex.mine.ui.dialog.WriteOffV2Dialog
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/SettingsAccountActivity")
class SettingsAccountActivity : BaseActivity<ActivitySettingsAccountBinding>() {

    private val mAccountViewModel by viewModel<AccountSettingsViewModel>()
    /**
     * Set only in renderProfileState from a READY state, and read by click to decide navigation.
     * It stays null until the first ready profile arrives.
     */
    private var detailsBean: UserBean? = null

    override fun getLayoutId() = R.layout.activity_settings_account

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.let {
                titleBar(it.clToolbar)
                it.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                it.tvTitle.text = getString(R.string.mine_settings_account)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.setActivity(this)
    }

    override fun initData() {
        // Closes the screen before any observer is attached when the view model reports this is
        // not the current account.
        if (!mAccountViewModel.isCurrentAccount()) {
            finish()
            return
        }
        mBinding?.tvMobile?.text = loginInfo.mobile
        mAccountViewModel.state.observe(this) { renderProfileState(it) }
        LiveEventBus.get<Any>("updateUserDetails").observe(this) {
            mBinding?.tvMobile?.text = loginInfo.mobile
            mAccountViewModel.refresh(true)
        }
        // Called after the observers are registered, so the state it produces is rendered.
        mAccountViewModel.refresh()
    }

    private fun renderProfileState(state: AccountSettingsViewModel.State) {
        val binding = mBinding ?: return
        // IDLE counts as loading, so the rows show spinners and stay disabled before the first
        // fetch starts.
        val isLoading = state.phase == AccountSettingsViewModel.Phase.IDLE ||
            state.phase == AccountSettingsViewModel.Phase.LOADING
        val profile = state.profile
        binding.progressRealPeople.isVisible = isLoading
        binding.progressAuthentication.isVisible = isLoading
        binding.llRealPeople.isEnabled = !isLoading
        binding.llAuthentication.isEnabled = !isLoading
        // A READY phase with a null profile goes to the else branch. For example, READY with no
        // profile gives isLoading false and shows "点击重试".
        if (state.phase == AccountSettingsViewModel.Phase.READY && profile != null) {
            detailsBean = profile
            // The real-name label comes from loginInfo.status, while the real-person label comes
            // from the profile's isReal.
            binding.tvAuthentication.text = if (loginInfo.status == 2) "已实名" else "未实名"
            binding.tvRealPeople.text = if (profile.isReal == 1) "已认证" else "未认证"
        } else {
            val status = if (isLoading) "加载中" else "点击重试"
            binding.tvAuthentication.text = status
            binding.tvRealPeople.text = status
        }
    }

    override fun click(view: View) {
        // Repeated on every click, so a tap after the account has changed closes the screen.
        if (!mAccountViewModel.isCurrentAccount()) {
            finish()
            return
        }
        val binding = mBinding ?: return
        // While the profile can't be used, tapping either profile row triggers a reload instead of
        // navigating. This makes the "点击重试" label do what it shows.
        if ((view == binding.llRealPeople || view == binding.llAuthentication) &&
            !mAccountViewModel.canUseProfile()) {
            mAccountViewModel.refresh()
            return
        }
        when (view) {
            binding.llPhone -> {
                // A null or empty mobile number opens ChangePhoneTwoActivity; otherwise
                // ChangePhoneOneActivity opens.
                ARouter.getInstance().build(
                    if (loginInfo.mobile.isNullOrEmpty()) "/mine/ChangePhoneTwoActivity"
                    else "/mine/ChangePhoneOneActivity"
                ).navigation()
            }
            binding.tvWriteOff -> {
                WriteOffV2Dialog(mContext) {
                    // Only a dialog result of 2 opens the write-off page.
                    if (it == 2) {
                        ARouter.getInstance().build("/mine/SettingsWriteOffActivity").navigation()
                    }
                }.show()
            }
            binding.llRealPeople -> {
                val bean = detailsBean
                // Navigates only when a profile has loaded and isReal isn't 1, so taps on an
                // already verified row do nothing.
                if (bean != null && bean.isReal != 1) {
                    ARouter.getInstance().build("/mine/RealPeopleAuthenticationActivity").navigation()
                }
            }
            binding.llAuthentication -> {
                // Real-name authentication requires the real-person check first. When status is
                // already 2, the tap does nothing.
                if (detailsBean != null && loginInfo.status != 2) {
                    if (detailsBean?.isReal != 1) {
                        showToast("请先进行真人认证")
                        return
                    }
                    ARouter.getInstance().build("/mine/PersonalAuthenticationActivity").navigation()
                }
            }
        }
    }
}
