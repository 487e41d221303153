/*
 * Turns teen mode on or off with a guardian password kept in SpUtils. Constants.isTeenOn decides
 * the labels and the branch taken. switchTeenMode either stores a new password with switch "1", or
 * compares the typed password with the stored one and writes "2" on a match. allowInTeenMode
 * returns true, so this page stays reachable while the mode is on.
 */
package com.garberex.mine.ui.settings

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.support.Constants
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityTeensSettingBinding

/**
 * 青少年模式：关闭时，监护人设置监护密码后开启；开启时，输入同一密码才能关闭，关闭后回到首页。
 * While teen mode is on, every other page sends the user here (BaseActivity).
 */
@Route(path = "/mine/TeensSettingActivity")
class TeensSettingActivity : BaseActivity<ActivityTeensSettingBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_teens_setting

    override fun allowInTeenMode(): Boolean = true

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = "青少年模式"
            }
        }.init()
    }

    override fun initView() {
        showState()
        mBinding?.tvSwitch?.onSingleClick { switchTeenMode() }
    }

    private fun showState() {
        val on = Constants.isTeenOn()
        mBinding?.apply {
            tvState.text = if (on) "青少年模式已开启" else "青少年模式未开启"
            // The field is emptied on each redraw, so a password is not left in it after switching
            // on.
            etPassword.setText("")
            etPassword.hint = if (on) "请输入监护密码" else "请设置监护密码"
            tvSwitch.text = if (on) "关闭青少年模式" else "开启青少年模式"
        }
    }

    private fun switchTeenMode() {
        // A null binding or field gives an empty password, which is refused below.
        val password = mBinding?.etPassword?.text?.toString()?.trim().orEmpty()
        if (password.isEmpty()) {
            showToast("请输入监护密码")
            return
        }
        if (!Constants.isTeenOn()) {
            // Switching on overwrites any password stored before.
            SpUtils.put(Constants.TEENS_PASSWORD, password)
            SpUtils.put(Constants.TEENS_SWITCH, "1")
            showToast("青少年模式已开启")
            showState()
        } else if (password != SpUtils.getString(Constants.TEENS_PASSWORD)) {
            showToast("监护密码错误")
        } else {
            SpUtils.put(Constants.TEENS_SWITCH, "2")
            showToast("青少年模式已关闭")
            // CLEAR_TOP together with SINGLE_TOP returns to an existing MainActivity and removes
            // the pages above it, instead of starting a new instance.
            ARouter.getInstance().build("/app/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation()
            finish()
        }
    }
}
