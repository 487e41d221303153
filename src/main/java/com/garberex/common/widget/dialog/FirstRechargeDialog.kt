/*
 * Shows a full-screen, non-cancelable dialog listing amounts from one GoldSetMealItemBean and
 * reports taps to listener with the dialog and a type code. Views are inflated and filled in init,
 * so the dialog is ready once constructed. Tapping the body view sends 1 and leaves dismissal to
 * the caller. The close icon sends 2 and then dismisses the dialog itself.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogFirstRechargeBinding
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.onSingleClick

class FirstRechargeDialog(context: Context, val goldSetMealBean: GoldSetMealItemBean, val listener: (dialog: FirstRechargeDialog, type: Int) -> Unit) : CallSecureDialog(context, R.style.StDialog) {

    private var mBinding: DialogFirstRechargeBinding? = null

    /**
     * Runs after the constructor properties are assigned, so goldSetMealBean is available to
     * initViews.
     */
    init {
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_first_recharge, null, false)
        setContentView(mBinding!!.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
        // Neither back nor an outside touch closes it, so the close icon or the caller is the only
        // way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        mBinding?.run {
            tvBean.text = "金币x${showMoney(goldSetMealBean.originalPrice.toString())}"
            tvGiveBean.text = "金币x${showMoney(goldSetMealBean.specialPrice.toString())}"
            // A timeType of 1 selects the day unit, and any other value selects hours.
            val timeType = if (goldSetMealBean.timeType == 1) {
                "天"
            } else {
                "小时"
            }
            // Reads as "VIPx", then the formatted saleValue, then the unit chosen above.
            tvViscount.text = "VIPx${showMoney(goldSetMealBean.saleValue.toString())}${timeType}"
            tvGiftPrice.text = "${showMoney(goldSetMealBean.price.toString())}"

            // Type 1 does not dismiss; the listener decides whether the dialog stays.
            view.onSingleClick {
                listener(this@FirstRechargeDialog, 1)
            }
            ivClose.onSingleClick {
                listener(this@FirstRechargeDialog, 2)
                this@FirstRechargeDialog.dismiss()
            }
        }

    }

}
