/*
 * Confirmation dialog built from dialog_write_off_v2 in the StDialog style, full width and
 * centred. Each of its two buttons reports its code to the listener and then dismisses, so the
 * caller decides what follows. Because the dialog can't be cancelled, those buttons are the user's
 * only way to close it.
 */
package com.garberex.mine.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R
import com.garberex.mine.databinding.DialogWriteOffV2Binding

/**
 * Asks before the account write-off. The listener gets 2 for continue and 1 for cancel; back and
 * outside taps do nothing.
 */
class WriteOffV2Dialog(context: Context, val listener: (Int) -> Unit) :
    CallSecureDialog(context, R.style.StDialog) {

    private var mBinding: DialogWriteOffV2Binding? = null

    /**
     * Views are built in init, so the dialog is ready to show as soon as it is constructed.
     */
    init {
        initViews()
    }

    private fun initViews() {
        this.mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_write_off_v2,
            null,
            false
        )
        setContentView(mBinding!!.root)
        // MATCH_PARENT width and WRAP_CONTENT height make the dialog span the screen width while
        // its height fits the content.
        this.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        this.window?.setGravity(Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding?.run {
            tvCancel.onSingleClick {
                // The listener runs before dismiss, so the caller gets the choice while the dialog
                // is still showing.
                listener.invoke(1)
                dismiss()
            }
            tvSure.onSingleClick {
                listener.invoke(2)
                dismiss()
            }
        }
    }
}
