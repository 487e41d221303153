/*
 * Creates a wallet order for whichever package the recharge dialog passes in. It first stores
 * SubPayParams on the activity, holding the user ID, the package price and the pay type. It then
 * requests the order by package ID.
 */
package com.garberex.message.ui

import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.loginInfo

/**
 * 充值套餐 Dialog 选择支付方式并确认下单后的处理。
 *
 * @param activity ChatActivity 实例，用于写入支付参数和向后端创建充值订单。
 */
internal class RechargeOrderHandler(
    private val activity: ChatActivity,
) : (GoldSetMealItemBean, Int) -> Unit {

    /**
     * 为选中的充值套餐创建钱包充值订单。
     */
    override fun invoke(item: GoldSetMealItemBean, payType: Int) {
        activity.subPayParams =
            SubPayParams(
                loginInfo.userId,
                item.price,
                1,
                "",
                payType,
            )
        activity.mCommonViewModel.requestWalletCreateOrder(item.id, payType)
    }
}
