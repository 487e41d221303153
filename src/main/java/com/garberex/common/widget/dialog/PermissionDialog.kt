/*
 * Centered, full-width dialog that is inflated and wired in init. Each button dismisses the dialog
 * and then runs its callback.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogPermissionBinding
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * First-start consent dialog (user agreement and privacy policy). It can only be closed through its
 * two buttons: refuse runs onRefuse, agree runs onAgree; both close the dialog.
 */
class PermissionDialog(
    context: Context,
    private val onRefuse: () -> Unit,
    private val onAgree: () -> Unit
) : CallSecureDialog(context, R.style.StDialog) {

    /**
     * Assigned once in init and never cleared, so the later non-null assertion and the let block
     * always see it.
     */
    private var mBinding: DialogPermissionBinding? = null

    init {
        mBinding = DataBindingUtil.inflate<DialogPermissionBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_permission,
            null, false
        )
        setContentView(mBinding!!.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        // Both switches are needed: setCancelable(false) blocks back, and
        // setCanceledOnTouchOutside(false) blocks outside taps.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding?.let {
            it.tvRefuse.onSingleClick {
                // dismiss comes before the callback, so the callback runs with the dialog already
                // closing.
                dismiss()
                onRefuse.invoke()
            }
            it.tvAgree.onSingleClick {
                dismiss()
                onAgree.invoke()
            }
        }
    }
}
