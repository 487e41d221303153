/*
 * Shows a SignPrizeDialog for a task's currency reward and passes RewardPrizeDialogAction as the
 * dialog's action.
 */
package com.garberex.fjmyh

import com.garberex.common.bean.SignInBean
import com.garberex.common.bean.TaskConfigurationBean
import com.garberex.common.widget.dialog.SignPrizeDialog

internal class CurrencyRewardDialogAction(
    private val activity: MainActivity,
    private val bean: TaskConfigurationBean
) : () -> Unit {

    override fun invoke() {
        SignPrizeDialog(
            activity.mContext,
            SignInBean(
                1, when (bean.currencyType) {
                    1 -> 11
                    3 -> 12
                    else -> 1
                }, bean.rewardsGold.toInt()
            ),
            RewardPrizeDialogAction(bean, activity)
        ).show()
    }

}
