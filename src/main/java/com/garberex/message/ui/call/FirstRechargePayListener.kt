package com.garberex.message.ui.call

import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.widget.dialog.FirstRechargeDialog
import kotlin.jvm.internal.Ref

/**
 * Pay-way choice of the first-recharge offer on the incoming call page: the same order request as
 * CallFirstRechargeSelectAction, for the offer item picked when the dialog opened.
 */
class FirstRechargePayListener(
    private val dialog: FirstRechargeDialog,
    private val activity: CallActivity,
    private val goldSetMealItemBean: GoldSetMealItemBean,
) : (Int) -> Unit {
    override fun invoke(payWay: Int) {
        val item = Ref.ObjectRef<GoldSetMealItemBean>()
        item.element = goldSetMealItemBean
        CallFirstRechargeSelectAction(dialog, activity, item).invoke(payWay)
    }
}
