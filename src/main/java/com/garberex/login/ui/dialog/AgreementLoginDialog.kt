/*
 * Modal dialog that shows three agreement links and runs onAgree only when the user confirms. The
 * content is a single spannable built with the span DSL. Plain text pieces are interleaved with
 * coloured spans whose clicks call UserAgreementClick, PrivacyPolicyClick and CoinRechargeClick.
 * Both buttons dismiss the dialog first; only confirm then invokes the callback.
 */
package com.garberex.login.ui.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.login.R
import com.garberex.login.databinding.DialogAgreementLoginBinding
import com.garberex.login.ui.CoinRechargeClick
import com.garberex.login.ui.PrivacyPolicyClick
import com.garberex.login.ui.UserAgreementClick
import me.gujun.android.span.span

/**
 * Asks for the agreements before a login goes on while the agreement box is unchecked. Agreeing
 * closes the dialog and runs onAgree; cancelling only closes it.
 */
class AgreementLoginDialog(
    context: Context,
    val onAgree: () -> Unit
) : CallSecureDialog(context, com.garberex.common.R.style.StDialog) {

    /**
     * Inflated without a parent; setContentView in init attaches the root view.
     */
    private val mBinding: DialogAgreementLoginBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_agreement_login,
        null, false
    )

    init {
        setContentView(mBinding.root)
        // Full width, wrapped height, centred. window is nullable, so these calls are skipped when
        // the dialog has no window.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        val linkColor = ContextCompat.getColor(context, R.color.color_66A0FF)
        // Without LinkMovementMethod, the onClick handlers of the spans below would not receive
        // taps.
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvContent.text = span {
            span("请阅读并同意") {}
            span("《用户服务协议》") {
                textColor = linkColor
                onClick = UserAgreementClick
            }
            span("、") {}
            span("《用户隐私政策》") {
                textColor = linkColor
                onClick = PrivacyPolicyClick
            }
            span("和") {}
            span("《金币充值协议》") {
                textColor = linkColor
                onClick = CoinRechargeClick
            }
        }
        mBinding.tvConfirm.onSingleClick {
            // dismiss runs before onAgree, so the callback runs while the dialog is already
            // closing.
            dismiss()
            onAgree.invoke()
        }
        mBinding.tvCancel.onSingleClick {
            dismiss()
        }
    }
}
