/*
 * Shows one rule image in a centred, full-width dialog. The ImageView is built in code and
 * appended to the inflated root, so that root must be a LinearLayout, and GlideEngine loads the
 * url into it. Tapping the image dismisses the dialog and runs listener. Cancelling the dialog
 * also runs listener. dismiss() does not fire the cancel listener, so listener runs once on either
 * path.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogExAwardRuleBinding
import com.garberex.common.utils.GlideEngine
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * 额外奖励规则：展示规则图片 ruleImgUrl，点击图片关闭，关闭时回调 listener
 */
class ShowExAwardRuleDialog(
    context: Context,
    ruleImgUrl: String,
    val listener: () -> Unit
) : CallSecureDialog(context, R.style.StDialog) {

    private val mBinding: DialogExAwardRuleBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_ex_award_rule,
        null, false
    )

    init {
        setContentView(mBinding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        // adjustViewBounds with FIT_CENTER lets the WRAP_CONTENT height follow the image's aspect
        // ratio across the full width.
        val ivRule = ImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        (mBinding.root as LinearLayout).addView(
            ivRule,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        GlideEngine().loadImage(context, ruleImgUrl, ivRule)
        ivRule.onSingleClick {
            dismiss()
            listener.invoke()
        }
        setOnCancelListener { listener.invoke() }
    }
}
