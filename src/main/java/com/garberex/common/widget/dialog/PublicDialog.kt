/*
 * Dialog built in init whose title, content and cancel button are set afterwards through chainable
 * setters that each return this. Content starts hidden and is shown only by setContent with
 * non-empty text.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogPulicBinding
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * Title/content confirmation. listener gets 2 when confirm is tapped and 1 when cancel is tapped;
 * the dialog closes after either. An empty content hides the content line.
 */
class PublicDialog(
    context: Context,
    val listener: (Int) -> Unit
) : CallSecureDialog(context, R.style.StDialog) {

    private val mBinding: DialogPulicBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_pulic,
        null, false
    )

    init {
        setContentView(mBinding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        // Stays hidden until setContent is called, so a dialog shown without it has no content
        // line.
        mBinding.tvContent.visibility = View.GONE
        mBinding.tvConfirm.onSingleClick {
            // listener runs before dismiss.
            listener.invoke(2)
            dismiss()
        }
        mBinding.tvCancel.onSingleClick {
            listener.invoke(1)
            dismiss()
        }
    }

    /**
     * A String overload beside Dialog.setTitle(CharSequence); it writes to tvTitle and returns the
     * dialog for chaining.
     */
    fun setTitle(title: String): PublicDialog {
        mBinding.tvTitle.text = title
        return this
    }

    fun setContent(content: String): PublicDialog {
        mBinding.tvContent.text = content
        mBinding.tvContent.visibility = if (content.isEmpty()) View.GONE else View.VISIBLE
        return this
    }

    /**
     * Hiding cancel leaves confirm as the only button that calls listener.
     */
    fun setCancelVisibility(visible: Boolean): PublicDialog {
        mBinding.tvCancel.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }
}
