/*
 * Shows a teen-mode notice that the user cannot cancel, with its title and body text set in code
 * rather than in the layout. The teen button opens the teen settings screen through an ARouter
 * path and then dismisses. The close button calls cancelListener and then dismisses, so only the
 * close path notifies the caller.
 */
package com.garberex.common.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.R
import com.garberex.common.bean.VersionBean
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogAlertTeenagersBinding
import com.garberex.common.utils.singleclick.onSingleClick

class TeenagersAlertDialog(mContext: Activity, val listener: (VersionBean) -> Unit, val cancelListener: () -> Unit) :
    CallSecureDialog(mContext, R.style.StDialog) {
    private var mctx: Activity = mContext
    private var mBinding: DialogAlertTeenagersBinding? = null

    init {
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_alert_teenagers, null, false)
        setContentView(mBinding!!.root)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding?.let {
            it.tvTitle1.text = "青少年模式"
            // These strings replace whatever the layout defines for these two text views, so
            // changing the wording here overrides the layout.
            it.tvContentDialog.text = "为呵护未成年人健康成长，附近蜜约会特别推出青少年模式，该模式下核心功能无法正常使用。请监护人主动选择，并设置监护密码。"

            it.tvTeenDialog.onSingleClick {
                // The route string must match a path registered with ARouter elsewhere. No
                // cancelListener call happens on this path.
                ARouter.getInstance().build("/mine/TeensSettingActivity").navigation()
                dismiss()
            }
            it.tvClose.onSingleClick {
                // The callback runs before dismiss, so the caller is notified while the dialog is
                // still on screen.
                cancelListener.invoke()
                dismiss()
            }

        }
    }
}
