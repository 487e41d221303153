/*
 * Handles the first-recharge bottom dialog's button. Only type 1 stores SubPayParams on the
 * activity and requests a wallet order for the bound package with the chosen pay type. The dialog
 * is dismissed for every type.
 */
package com.garberex.message.ui

import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.loginInfo
import com.garberex.home.ui.dialog.FirstRechargeBottomDialog

/**
 * 首充悬浮 Banner 弹窗的充值操作处理。
 *
 * @param activity ChatActivity 实例，用于向后端创建钱包充值订单。
 * @param firstBuyBean Banner 命中的首充套餐，决定充值金额和套餐 ID。
 */
internal class FirstRechargeBannerPayHandler(
    private val activity: ChatActivity,
    private val firstBuyBean: GoldSetMealItemBean,
) : (FirstRechargeBottomDialog, Int, Int) -> Unit {

    /**
     * type 为 1 时创建充值订单，随后总是关闭弹窗。
     */
    override fun invoke(dialog: FirstRechargeBottomDialog, type: Int, payType: Int) {
        // Any other type, such as 0 or 2, skips the order and only closes the dialog.
        if (type == 1) 
        {//确认充值
            activity.subPayParams =
                SubPayParams(
                    loginInfo.userId,
                    firstBuyBean.price,
                    1,
                    "",
                    payType,
                )
            activity.mCommonViewModel.requestWalletCreateOrder(firstBuyBean.id, payType)
        }
        dialog.dismiss()
    }
}
