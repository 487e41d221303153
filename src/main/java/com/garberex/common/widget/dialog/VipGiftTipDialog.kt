/*
 * Shows a centred, non-cancelable prompt with two buttons: one runs listener and then dismisses,
 * and the other only dismisses.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogVipGiftTipBinding
import com.garberex.common.utils.singleclick.onSingleClick

class VipGiftTipDialog(
    context: Context,
    val listener: () -> Unit
) : CallSecureDialog(context, R.style.StDialog) {

    private var mBinding: DialogVipGiftTipBinding? = null

    init {
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_vip_gift_tip, null, false
        )
        setContentView(mBinding!!.root)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        mBinding?.apply {
            // The listener runs before dismiss, so it still sees the dialog as showing.
            tvOpenVip.onSingleClick { listener(); dismiss() }
            // The cancel button never calls the listener.
            tvCancel.onSingleClick { dismiss() }
        }
    }

}
