/*
 * Modal dialog asking the user to accept one agreement whose title is name, and running confirm
 * once they accept. Tapping the coloured name opens ARouter's /common/WebViewActivity route, with
 * url as the page path and name as the title. Cancel only dismisses the dialog. Confirm dismisses
 * it and then invokes the callback.
 */
package com.garberex.login.ui.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.login.R
import com.garberex.login.databinding.DialogAgreementEloginBinding
import me.gujun.android.span.span

/**
 * Asks for one agreement (name, opened from url) before the one-click page's login goes on.
 * Agreeing closes the dialog and runs confirm; cancelling only closes it.
 */
class AgreementUrlDialog(
    context: Context,
    val url: String,
    val name: String,
    val confirm: () -> Unit
) : CallSecureDialog(context, com.garberex.common.R.style.StDialog) {

    private val mBinding: DialogAgreementEloginBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_agreement_elogin,
        null, false
    )

    init {
        setContentView(mBinding.root)
        // window is nullable, so the size and gravity calls are skipped if the dialog has no
        // window.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        // Without LinkMovementMethod, the name span would not respond to taps.
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvContent.text = span {
            span("请阅读并同意") {}
            span(name) {
                textColor = ContextCompat.getColor(context, R.color.color_66A0FF)
                onClick = {
                    ARouter.getInstance().build("/common/WebViewActivity")
                        .withString("KEY_WEBVIEW_PATH", url)
                        .withString("KEY_WEBVIEW_TITLE", name)
                        .navigation()
                }
            }
        }
        mBinding.tvConfirm.onSingleClick {
            // The dialog is dismissed before confirm runs, just as cancel dismisses it, so either
            // button closes it.
            dismiss()
            confirm.invoke()
        }
        mBinding.tvCancel.onSingleClick {
            dismiss()
        }
    }
}
