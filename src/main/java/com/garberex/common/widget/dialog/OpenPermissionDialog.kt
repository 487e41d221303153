/*
 * Shows a centered, non-cancelable permission prompt whose title and button texts have defaults
 * that callers may override. Both choices go to a single callback as an integer code, and the
 * dialog dismisses right after reporting.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogOpenPermissionBinding
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * Every argument except context and listener has a default, so callers can pass only the listener
 * by name.
 */
class OpenPermissionDialog(
    context: Context,
    val title: String = "为了上传手机图片、及保存文件至手机，请先同意存储权限",
    val confirmText: String = "去开启",
    val cancelText: String = "不同意",
    val listener: (Int) -> Unit
) : CallSecureDialog(context, R.style.StDialog) {

    private var mBinding: DialogOpenPermissionBinding? = null

    init {
        // Runs at construction, after title, confirmText and cancelText have been assigned, so the
        // texts below are never unset.
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.inflate<DialogOpenPermissionBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_open_permission,
            null, false
        )
        setContentView(mBinding!!.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding?.let {
            it.tvTitle.text=title
            it.tvConfirm.text=confirmText
            it.tvCancel.text=cancelText
            it.tvConfirm.onSingleClick {
                // Code 2 means confirm; callers must branch on this bare number, as no constant
                // names it.
                listener.invoke(2)
                dismiss()
            }
            it.tvCancel.onSingleClick {
                // Code 1 means cancel; these are the only two values listener ever receives.
                listener.invoke(1)
                dismiss()
            }
        }
    }

}
