/*
 * Acts on the result of the first-recharge bottom dialog. Type 1 stores pay parameters on the
 * activity and requests a wallet order for the meal item's id and chosen size. Every type ends by
 * dismissing the dialog.
 */
package com.garberex.fjmyh

import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.loginInfo
import com.garberex.home.ui.dialog.FirstRechargeBottomDialog

/* renamed from: com.garberex.fjmyh.MainActivity$showManBanner$1$1$1$onAchieve$1 */
internal class MainActivityShowManBannerAchieveDialogAction(
    private val activity: MainActivity,
    private val firstGoldSetMealItemBean: GoldSetMealItemBean,
) : (FirstRechargeBottomDialog, Int, Int) -> Unit {

    override fun invoke(dialog: FirstRechargeBottomDialog, type: Int, size: Int) {
        if (type == 1) {
            // The parameters are set on the activity before the order request is sent.
            activity.subPayParams = SubPayParams(loginInfo.userId, firstGoldSetMealItemBean.price, 1, "", size)
            val mViewModel = activity.mViewModel
            // With no view model, no order is requested, but the dialog still closes.
            mViewModel?.requestWalletCreateOrder(firstGoldSetMealItemBean.id, size)
        }
        dialog.dismiss()
    }
}
