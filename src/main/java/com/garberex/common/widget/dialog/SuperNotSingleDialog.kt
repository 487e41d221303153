/*
 * Shows a dialog with fixed content that the user cannot cancel, offering two actions. The look
 * button runs the caller's callback and then closes; the close icon only closes and never calls
 * back. All of its text and images come from the inflated layout.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogSuperNotSingleBinding
import com.garberex.common.utils.singleclick.onSingleClick

class SuperNotSingleDialog(context: Context, val listener: () -> Unit) : CallSecureDialog(context, R.style.StDialog) {
    private var mBinding: DialogSuperNotSingleBinding? = null

    init {
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_super_not_single, null, false)
        setContentView(mBinding!!.root)
        window?.let {
            // Toolbar.LayoutParams inherits MATCH_PARENT and WRAP_CONTENT from
            // ViewGroup.LayoutParams, so the window gets full width and content height like the
            // other dialogs.
            it.setLayout(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER)
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding?.let {
            it.tvLook.onSingleClick {
                // The callback runs before dismiss, so the caller acts while the dialog is still
                // showing.
                listener()
                dismiss()
            }

            it.ivClose.onSingleClick {
                dismiss()
            }
        }
    }
}
