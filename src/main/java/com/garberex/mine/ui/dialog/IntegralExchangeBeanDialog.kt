/*
 * Shows a centered, cancelable dialog for exchanging points for one GoldSetMealItemBean. The
 * layout is inflated and bound in the constructor, so the dialog is ready as soon as it is
 * created. The confirm button is the only path that notifies the caller.
 */
package com.garberex.mine.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R
import com.garberex.mine.databinding.DialogIntegralExchangeBeanBinding

class IntegralExchangeBeanDialog(context: Context, private val goldSetMealItemBean: GoldSetMealItemBean,
                                 val listener:()->Unit) :
    CallSecureDialog(context, R.style.StDialog){

    private var mBinding: DialogIntegralExchangeBeanBinding? = null

    init {
        initViews()
    }

    private fun initViews() {
        this.mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_integral_exchange_bean,
            null,
            false
        )
        setContentView(mBinding!!.getRoot())
        //设置属性
        this.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        this.window?.setGravity(Gravity.CENTER)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        mBinding?.run {
            // Both amounts go through showMoney as strings. tvBean shows originalPrice and
            // tvIntegral shows price, so the two labels show different fields of the same item.
            tvBean.text="金币*${showMoney(goldSetMealItemBean.originalPrice.toString())}"
            tvIntegral.text="消耗*${showMoney(goldSetMealItemBean.price.toString())}积分"
            ivClose.onSingleClick {
                dismiss()
            }
            tvSure.onSingleClick {
                // The listener runs before dismiss, so the caller acts while the dialog is still
                // showing. Closing via ivClose, back or an outside touch never calls it.
                listener()
                dismiss()
            }
        }

    }

}
