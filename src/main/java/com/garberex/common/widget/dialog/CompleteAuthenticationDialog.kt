package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogCompleteAuthenticationBinding
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * Asks the user to finish authentication. The click gets 1 for real-person authentication and 2
 * for real-name authentication; the dialog closes after either. Callers name the click parameter
 * listener, function or onAuthenticationClick (the trailing lambda is the last); whichever is
 * given is called.
 */
class CompleteAuthenticationDialog(
    context: Context,
    val content: String = "请先完成真人认证和实名认证",
    val listener: ((Int) -> Unit)? = null,
    val function: ((Int) -> Unit)? = null,
    val onAuthenticationClick: ((Int) -> Unit)? = null
) : CallSecureDialog(context, R.style.StDialog) {

    private val mBinding: DialogCompleteAuthenticationBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_complete_authentication,
        null, false
    )

    init {
        setContentView(mBinding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        mBinding.tvContent.text = content
        mBinding.tvRealPeople.onSingleClick {
            click(1)
        }
        mBinding.tvRealName.onSingleClick {
            click(2)
        }
        mBinding.ivClose.onSingleClick {
            dismiss()
        }
    }

    private fun click(type: Int) {
        (listener ?: function ?: onAuthenticationClick)?.invoke(type)
        dismiss()
    }
}
