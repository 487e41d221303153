/*
 * Centered, full-width dialog showing a secretary message's title and content. The confirm button
 * runs onConfirm and then closes the dialog. The close icon only closes it and never calls
 * onConfirm.
 */
package com.garberex.common.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogCompleteTaskBinding
import com.garberex.common.helper.xxySecretary.CustomXxySecretaryMessage
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * 小秘书任务弹窗：展示任务的标题和内容，确认后回调 onConfirm 上报任务完成。
 */
class CompleteTaskDialog(
    activity: Activity,
    val message: CustomXxySecretaryMessage,
    val canDrawOverlays: Boolean,
    val onConfirm: () -> Unit
) : CallSecureDialog(activity, R.style.StDialog) {
    private var mBinding: DialogCompleteTaskBinding? = null

    init {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_complete_task, null, false)
        // The non-null assertion cannot fail here because the binding is assigned on the previous
        // line.
        setContentView(mBinding!!.root)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        mBinding?.let {
            it.tvTitle.text = message.title
            it.tvContent.text = message.content
            it.ivClose.onSingleClick { dismiss() }
            it.tvConfirm.onSingleClick {
                // onConfirm is called before dismiss, so it runs while the dialog is still
                // showing.
                onConfirm()
                dismiss()
            }
        }
    }
}
