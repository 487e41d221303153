/*
 * Handles a pay-way choice from the first-recharge dialog. It dismisses the dialog, stores
 * SubPayParams holding the user id, the chosen package price and the pay way, then asks the view
 * model to create a wallet order. The package is read through the ObjectRef at invoke time, so a
 * value assigned after construction is used.
 */
package com.garberex.message.ui.call

import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.loginInfo
import com.garberex.common.widget.dialog.FirstRechargeDialog
import kotlin.jvm.internal.Ref

class CallFirstRechargeSelectAction(
    private val dialog: FirstRechargeDialog,
    private val activity: CallActivity,
    private val firstGoldSetMealItemBean: Ref.ObjectRef<GoldSetMealItemBean>
) : (Int) -> Unit {
    override fun invoke(payWay: Int) {
        dialog.dismiss()
        activity.subPayParams = SubPayParams(
            loginInfo.userId,
            firstGoldSetMealItemBean.element.price,
            1,
            "",
            payWay
        )
        activity.mCommonViewModel.requestWalletCreateOrder(firstGoldSetMealItemBean.element.id, payWay)
    }
}
