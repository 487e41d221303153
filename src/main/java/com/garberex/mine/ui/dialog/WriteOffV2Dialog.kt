package com.garberex.mine.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R

/**
 * Asks before the account write-off. The listener gets 2 for continue and 1 for cancel; back and
 * outside taps do nothing. dialog_write_off_v2 is not in the module's binder mapper, so its views
 * are looked up directly.
 */
class WriteOffV2Dialog(context: Context, val listener: (Int) -> Unit) :
    CallSecureDialog(context, R.style.StDialog) {

    init {
        initViews()
    }

    private fun initViews() {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_write_off_v2, null, false)
        setContentView(root)
        this.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        this.window?.setGravity(Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        root.findViewById<TextView>(R.id.tvCancel).onSingleClick {
            listener.invoke(1)
            dismiss()
        }
        root.findViewById<TextView>(R.id.tvSure).onSingleClick {
            listener.invoke(2)
            dismiss()
        }
    }
}
