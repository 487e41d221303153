/*
 * Full-screen bottom sheet where the user picks a withdrawal channel: Alipay is 2, bank card is 3
 * and 0 means none. Account strings come from myInfo in onCreate and later from the caller through
 * updatePaymentAccounts. A save reported by onPaymentAccountSaved is held as pending until the
 * next updatePaymentAccounts shows that the account is filled. Edit rows hand the current value to
 * editListener, and the withdraw button passes the chosen channel to clickListener.
 */
package com.garberex.mine.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garberex.common.call.CallSecureBottomSheetDialog
import com.garberex.common.support.myInfo
import com.garberex.common.utils.StringUtils
import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R
import com.garberex.mine.databinding.DialogIntegralWithdrawalBinding

class IntegralWithdrawalDialog(
    val mContext: Context, val content: String, val clickListener: (Int) -> Unit,
    val editListener: (Int, String) -> Unit
) : CallSecureBottomSheetDialog(mContext, R.style.BottomSheetDialog) {

    private var mBinding: DialogIntegralWithdrawalBinding? = null
    /**
     * Holds only 0, 2 or 3, and it is 2 or 3 only while that account is non-blank after each
     * update.
     */
    private var selectedPayChannel = 0
    /**
     * Channel whose account was just saved; it is promoted to the selection once its account
     * arrives non-blank.
     */
    private var pendingSavedPayChannel = 0
    private var alipayAccount: String = ""
    private var bankCardNo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.dialog_integral_withdrawal,
            null,
            false
        )
        setContentView(mBinding!!.root)
        //设置属性
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        mBinding?.run {
            val info = myInfo
            // mBinding is set by now, so this call renders at once. Calls made before onCreate
            // only store values, because every render goes through mBinding?.run.
            updatePaymentAccounts(info.alipay, info.bankCardNo)
            llAlipayRow.onSingleClick { selectAlipay() }
            llBankCardRow.onSingleClick { selectBankCard() }
            llAlipayEdit.onSingleClick { editListener(1, alipayAccount) }
            llBankCardEdit.onSingleClick { editListener(2, bankCardNo) }
            val pattern = Regex("(\\d+\\.?\\d*)%")
            val spannableString = SpannableString(content)

            // Every percentage in content, such as "5%" or "0.6%", turns red. The span end is
            // range.last + 1 because setSpan's end index is exclusive.
            pattern.findAll(content).forEach { matchResult ->
                spannableString.setSpan(
                    ForegroundColorSpan(Color.RED),
                    matchResult.range.first,
                    matchResult.range.last + 1,
                    0
                )
            }
            tvTip.text = spannableString
            ivBack.onSingleClick {
                dismiss()
            }
            tvWithdrawal.onSingleClick {
                // With no channel selected, a toast is shown and the dialog stays open, so
                // clickListener never receives 0.
                if (selectedPayChannel == 0) {
                    ToastUtil.show("请选择提现方式")
                    return@onSingleClick
                }
                clickListener(selectedPayChannel)
                dismiss()
            }
        }
    }

    fun updatePaymentAccounts(alipay: String, bankCardNo: String) {
        this.alipayAccount = alipay
        this.bankCardNo = bankCardNo
        // Example: Alipay is selected, the user saves a bank card and onPaymentAccountSaved(3)
        // runs. If bankCardNo now arrives non-blank, the selection moves to 3. If it is still
        // blank, pending stays 3 and Alipay stays selected.
        if ((pendingSavedPayChannel == 2 && alipay.isNotBlank()) ||
            (pendingSavedPayChannel == 3 && bankCardNo.isNotBlank())
        ) {
            selectedPayChannel = pendingSavedPayChannel
            pendingSavedPayChannel = 0
        }
        // A selection whose account became blank is dropped, then the fallback below picks Alipay
        // first, then bank card.
        if (selectedPayChannel == 2 && alipay.isBlank()) {
            selectedPayChannel = 0
        }
        if (selectedPayChannel == 3 && bankCardNo.isBlank()) {
            selectedPayChannel = 0
        }
        if (selectedPayChannel == 0) {
            selectedPayChannel = when {
                alipay.isNotBlank() -> 2
                bankCardNo.isNotBlank() -> 3
                else -> 0
            }
        }
        renderPaymentAccounts()
    }

    fun onPaymentAccountSaved(payChannel: Int) {
        // This is ignored while the dialog is hidden or for any channel other than 2 or 3.
        if (!isShowing || (payChannel != 2 && payChannel != 3)) return
        pendingSavedPayChannel = payChannel
    }

    /**
     * A manual pick clears any pending save, so a later update cannot override the user's choice.
     */
    private fun selectAlipay() {
        if (alipayAccount.isBlank()) {
            ToastUtil.show("请先完善支付宝信息")
            return
        }
        selectedPayChannel = 2
        pendingSavedPayChannel = 0
        renderSelectedChannel()
    }

    private fun selectBankCard() {
        if (bankCardNo.isBlank()) {
            ToastUtil.show("请先完善银行卡信息")
            return
        }
        selectedPayChannel = 3
        pendingSavedPayChannel = 0
        renderSelectedChannel()
    }

    private fun renderPaymentAccounts() {
        mBinding?.run {
            tvAlipay.text = if (alipayAccount.isBlank()) {
                "未完善"
            } else {
                maskAlipay(alipayAccount)
            }
            tvBankCard.text = if (bankCardNo.isBlank()) {
                "未完善"
            } else {
                maskBankCard(bankCardNo)
            }
            renderSelectedChannel()
        }
    }

    private fun renderSelectedChannel() {
        mBinding?.run {
            ivAlipaySelected.visibility = if (selectedPayChannel == 2) View.VISIBLE else View.GONE
            ivBankCardSelected.visibility = if (selectedPayChannel == 3) View.VISIBLE else View.GONE
        }
    }

    private fun maskAlipay(alipay: String): String {
        return when {
            StringUtils.isMobile(alipay) -> StringUtils.settingPhone(alipay)
            StringUtils.isEmail(alipay) -> StringUtils.settingEmail(alipay)
            // Short values that are neither a phone nor an email are fully starred. Longer ones
            // keep two characters at each end, for example "abcdefg" becomes "ab****fg".
            alipay.length <= 4 -> "*".repeat(alipay.length)
            else -> alipay.take(2) + "****" + alipay.takeLast(2)
        }
    }

    private fun maskBankCard(bankCardNo: String): String {
        // Spaces are removed before measuring. Values of seven characters or fewer are fully
        // starred, since four shown at the start plus three at the end would reveal them
        // completely.
        val value = bankCardNo.replace(" ", "")
        if (value.length <= 7) {
            return "*".repeat(value.length)
        }
        // Example: "6222 0212 3456 7890" has 16 digits, so it becomes "6222", nine stars, then
        // "890".
        return value.take(4) + "*".repeat(value.length - 7) + value.takeLast(3)
    }
}
