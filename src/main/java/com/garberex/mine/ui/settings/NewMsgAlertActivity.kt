/*
 * Shows two switches for new-message sound and vibration alerts and keeps their states in SpUtils.
 * initData loads both switches from SpUtils, and onDestroy writes their checked states back before
 * calling super. Both keys default to true, so both alerts start on until the user turns one off.
 */
package com.garberex.mine.ui.settings

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.utils.SpUtils
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityNewMsgAlertBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/NewMsgAlertActivity")
class NewMsgAlertActivity : BaseActivity<ActivityNewMsgAlertBinding>() {

    private val mViewModel by viewModel<CommonViewModel>()

    override fun getLayoutId() = R.layout.activity_new_msg_alert

    override fun init() {
        initImmersionBar()
        // titleBar keeps clToolbar clear of the status bar, and the navigation icon closes the
        // screen.
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.let {
                titleBar(it.clToolbar)
                it.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                it.tvTitle.text = "新消息提示"
            }
        }.init()
    }

    override fun initView() {
        super.initView()
        mBinding?.setActivity(this)
    }

    override fun initData() {
        super.initData()
        val isMsgShowMusic = SpUtils.getBoolean("IsMsgShowMusic", true)
        val isMsgShowVibra = SpUtils.getBoolean("IsMsgShowVibra", true)
        mBinding?.switchMusic?.isChecked = isMsgShowMusic
        mBinding?.switchVibra?.isChecked = isMsgShowVibra
    }

    override fun onDestroy() {
        // Saving happens only here, so switch changes reach SpUtils when the activity is
        // destroyed, not each time a switch flips.
        SpUtils.put("IsMsgShowMusic", mBinding?.switchMusic?.isChecked)
        SpUtils.put("IsMsgShowVibra", mBinding?.switchVibra?.isChecked)
        super.onDestroy()
    }
}
