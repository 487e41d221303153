/*
 * Acts on the first-recharge dialog's choice. Choice 1 opens a pay-method sheet, and the picked
 * pay type goes to FirstRechargeAmountHandler, which closes the first dialog and creates the
 * order. Choice 2 shows the full recharge package dialog through the activity. Other values do
 * nothing. This handler never dismisses the first dialog itself.
 */
package com.garberex.message.ui

import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.message.R
import kotlin.jvm.internal.Ref

/**
 * 首充弹窗按钮结果处理。
 *
 * choice=1 打开支付方式选择；choice=2 打开完整充值套餐弹窗。
 *
 * @param activity ChatActivity 实例，用于打开支付和充值 Dialog。
 * @param firstBuyBeanRef 首充套餐引用，提供支付金额和套餐 ID。
 * @param goldSetMealItemBeanList 完整充值套餐列表，供充值套餐 Dialog 展示。
 */
internal class FirstRechargeDialogHandler(
    private val activity: ChatActivity,
    private val firstBuyBeanRef: Ref.ObjectRef<GoldSetMealItemBean>,
    private val goldSetMealItemBeanList: List<GoldSetMealItemBean>,
) : (FirstRechargeDialog, Int) -> Unit {

    /**
     * 根据首充弹窗选择结果打开支付方式或完整充值套餐弹窗。
     */
    override fun invoke(dialog: FirstRechargeDialog, choice: Int) {
        when (choice) {
            1 -> {
                val dialogList =
                    arrayListOf(
                        DialogPayBean(
                            "微信支付",
                            R.drawable.ic_pay_wechat,
                            1,
                            true,
                        ),
                        DialogPayBean(
                            "支付宝",
                            R.drawable.ic_pay_alipay,
                            2,
                            false,
                        ),
                    )
                // The amount text shown in the sheet is the Ref element's price at the moment the
                // sheet opens.
                PayBottomDialog(
                    activity.mContext,
                    firstBuyBeanRef.element.price.toString(),
                    dialogList,
                    FirstRechargeAmountHandler(dialog, activity, firstBuyBeanRef),
                ).show()
            }

            2 -> {
                // The whole package list is handed over, not only the first-recharge package.
                activity.showRechargeDialog(goldSetMealItemBeanList)
            }
        }
    }
}
