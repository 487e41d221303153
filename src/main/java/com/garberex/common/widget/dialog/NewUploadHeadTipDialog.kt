/*
 * Builds a full-width, centered prompt entirely inside the constructor. The layout is inflated
 * with data binding, two spannable text lines are filled in, and both click handlers are wired
 * before the caller ever calls show(). Each text line pairs the same label with a figure in its
 * own color.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogNewUploadHeadTipBinding
import com.garberex.common.utils.singleclick.onSingleClick
import me.gujun.android.span.span

/**
 * Centered dialog that only closes through its two buttons: upload runs listener, the close icon
 * runs cancelListener, and each then dismisses.
 */
class NewUploadHeadTipDialog(
    context: Context,
    val listener: () -> Unit,
    val cancelListener: () -> Unit
) : CallSecureDialog(context, R.style.StDialog) {

    /**
     * Assigned once from init, so after construction it always holds the inflated binding.
     */
    private var mBinding: DialogNewUploadHeadTipBinding? = null

    init {
        // Runs at construction time. listener and cancelListener are already assigned here because
        // constructor properties are set before init blocks run.
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.inflate<DialogNewUploadHeadTipBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_new_upload_head_tip,
            null, false
        )
        // The layout is inflated with no parent, so its root layout params are not applied; the
        // window is sized explicitly next.
        setContentView(mBinding!!.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding?.let {
            // Each span block builds one styled text from two parts: a label in the dark color,
            // then the percentage in a contrasting color.
            it.tv1.text = span {
                span("关注度") {textColor = ContextCompat.getColor(context, R.color.color_2A3034)}
                span("+300%") {textColor = ContextCompat.getColor(context, R.color.color_FF2742)}
            }
            it.tv2.text = span {
                span("关注度") {textColor = ContextCompat.getColor(context, R.color.color_2A3034)}
                span("-100%") {textColor = ContextCompat.getColor(context, R.color.color_40C381)}
            }
            it.tvUpload.onSingleClick {
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                listener.invoke()
                dismiss()
            }
            it.ivClose.onSingleClick {
                cancelListener.invoke()
                dismiss()
            }
        }
    }

}
