/*
 * Turns a pay-type choice for the first-recharge package into a wallet order. It closes the
 * first-recharge dialog, stores SubPayParams on the activity, then asks the common view model to
 * create the order. The package is read from the shared Ref when the call happens, so whatever
 * element it holds then decides the price and the ID.
 */
package com.garberex.message.ui

import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.loginInfo
import com.garberex.common.widget.dialog.FirstRechargeDialog
import kotlin.jvm.internal.Ref

/**
 * 首充套餐选择支付方式后创建钱包充值订单。
 *
 * @param dialog 当前首充 Dialog，处理时关闭。
 * @param activity ChatActivity 实例，用于写入 subPayParams 和触发下单。
 * @param firstBuyBeanRef 首充套餐引用，提供金额和套餐 ID。
 */
internal class FirstRechargeAmountHandler(
    private val dialog: FirstRechargeDialog,
    private val activity: ChatActivity,
    private val firstBuyBeanRef: Ref.ObjectRef<GoldSetMealItemBean>,
) : (Int) -> Unit {

    /**
     * 记录充值金额和用户选择的支付方式，然后向后端创建钱包充值订单。
     */
    override fun invoke(payType: Int) {
        dialog.dismiss()
        // subPayParams is written before the order request, so it is already set when the request
        // goes out.
        activity.subPayParams =
            SubPayParams(
                loginInfo.userId,
                firstBuyBeanRef.element.price,
                1,
                "",
                payType,
            )
        activity.mCommonViewModel.requestWalletCreateOrder(firstBuyBeanRef.element.id, payType)
    }
}
