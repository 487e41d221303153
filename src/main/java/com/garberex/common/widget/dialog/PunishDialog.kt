/*
 * Centered, full-width dialog filled from a PunishBean, with back and outside taps disabled. Every
 * button passes its code and bean.id to listener; only logout also closes the dialog.
 */
package com.garberex.common.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.bean.PunishBean
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogPunishBinding
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * 账号处罚弹窗。listener(which, detailsId)：1 申诉，2 退出登录，4 申请解封；detailsId 为处罚记录 id。
 * 只能通过按钮关闭。
 */
class PunishDialog(
    activity: Activity,
    val bean: PunishBean,
    val listener: (Int, Int) -> Unit
) : CallSecureDialog(activity, R.style.StDialog) {
    private var mBinding: DialogPunishBinding? = null

    init {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_punish, null, false)
        setContentView(mBinding!!.root)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        // Without these, back or an outside tap could close the dialog with no listener call.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding?.let {
            it.tvContent.text = bean.banExplain
            it.tvTime.text = bean.banTime
            it.tvRemark.text = bean.remark
            // Appeal keeps the dialog open.
            it.tvAppeal.onSingleClick { listener(1, bean.id) }
            it.tvLogout.onSingleClick {
                // listener runs before dismiss.
                listener(2, bean.id)
                dismiss()
            }
            // Like appeal, unseal does not dismiss the dialog.
            it.tvUnseal.onSingleClick { listener(4, bean.id) }
        }
    }
}
