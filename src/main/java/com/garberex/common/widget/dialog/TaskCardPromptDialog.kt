/*
 * Asks the user to confirm or decline in a dialog that cannot be cancelled, and reports the choice
 * to the caller as an integer: 0 for the close icon and 1 for the confirm button. Each button
 * reports first and then dismisses. Because back press and outside touches are disabled, these two
 * buttons are the only ways to close the dialog.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogTaskCardPromptBinding
import com.garberex.common.utils.singleclick.onSingleClick

class TaskCardPromptDialog(context: Context, val listener: (Int) -> Unit) : CallSecureDialog(context, R.style.StDialog) {
    private var mBinding: DialogTaskCardPromptBinding? = null

    init {
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_task_card_prompt, null, false)
        setContentView(mBinding!!.root)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding?.let {
            it.ivClose.onSingleClick {
                // The value 0 is what the caller receives when the dialog is closed without
                // confirming.
                listener.invoke(0)
                dismiss()
            }

            it.tvConfirm.onSingleClick {
                listener.invoke(1)
                dismiss()
            }
        }
    }
}
