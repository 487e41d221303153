/*
 * Shows the anchor cost settings screen: it styles the toolbar, then opens one of three cost
 * screens through router paths when their views are clicked. While this activity is active, it
 * also listens for call events on "avCall2ChatAct" and asks for storage, camera and microphone
 * permissions. If they are granted, it passes the same call bean on over "avCallFromAct". If not,
 * it rejects the invite and shows a dialog that can open the system settings.
 */
package com.garberex.mine.ui.anchor

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.AVCallBean
import com.garberex.common.utils.AppUtil
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityAnchorCoseSettingsBinding
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.liteav.model.TRTCAVCallImpl

@Route(path = "/mine/AnchorCostSettingsActivity")
class AnchorCostSettingsActivity : BaseActivity<ActivityAnchorCoseSettingsBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_anchor_cose_settings
    }

    override fun init() {
        initImmersionBar()
        // Inside run the receiver is the ImmersionBar builder, so titleBar and the init() below
        // are builder calls. init() must come last so the configured settings take effect, and it
        // does not call back into this activity's init().
        ImmersionBar.with(this).run {
            mBinding?.toolbarLayout?.let {
                titleBar(it.clToolbar)
                it.toolbarLine.visibility = View.GONE
                it.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener {
                        finish()
                    }
                }
                it.tvTitle.text = getString(R.string.mine_anchor_cost_title)
            }
            init()
        }
    }

    override fun initView() {
        // Hands this activity to the layout's binding variable so view clicks can reach click().
        mBinding?.activity = this
    }

    override fun click(view: View) {
        // Compares by view identity. A click from any other view, or from a null binding, matches
        // no branch and does nothing.
        when (view) {
            mBinding?.tvChat -> {
                ARouter.getInstance().build("/mine/AnchorCostChatActivity").navigation()
            }
            mBinding?.tvVoice -> {
                ARouter.getInstance().build("/mine/AnchorCostVoiceActivity").navigation()
            }
            mBinding?.tvVideo -> {
                ARouter.getInstance().build("/mine/AnchorCostVideoActivity").navigation()
            }
        }
    }

    override fun initData() {
        super.initData()
        // Observed with this activity as lifecycle owner, so events arrive only while the screen
        // is active and the observer is removed on destroy.
        LiveEventBus.get<AVCallBean>("avCall2ChatAct", AVCallBean::class.java)
                .observe(this@AnchorCostSettingsActivity) { bean ->
                    RxPermissions(this@AnchorCostSettingsActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .subscribe { granted ->
                                if (granted) {
                                    LiveEventBus.get<AVCallBean>("avCallFromAct", AVCallBean::class.java).post(bean)
                                } else {
                                    // Declines the pending invite so the caller is not left
                                    // waiting when the call cannot go ahead.
                                    TRTCAVCallImpl.sharedInstance(mContext).rejectForUnavailableUi(bean.inviteId)
                                    OpenPermissionDialog(mContext, "音视频通话需要读取储存卡、相机、录音权限") {
                                        // Only a callback value of 2 opens the system settings.
                                        // Any other value does nothing here.
                                        if (it == 2) {
                                            AppUtil.toSettings(mContext)
                                        }
                                    }.show()
                                }
                            }
                }
    }
}
