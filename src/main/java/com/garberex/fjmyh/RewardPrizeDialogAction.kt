/*
 * Shows a second SignPrizeDialog for a task's extra reward, with a no-op action attached.
 */
package com.garberex.fjmyh

import com.garberex.common.bean.SignInBean
import com.garberex.common.bean.TaskConfigurationBean
import com.garberex.common.widget.dialog.SignPrizeDialog

internal class RewardPrizeDialogAction(
    private val bean: TaskConfigurationBean,
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        // A rewardType of 0 or less shows nothing; rewardType 3, for example, shows SignInBean(1,
        // 6, 3).
        if (bean.rewardType >= 1) {
            SignPrizeDialog(
                activity.mContext,
                SignInBean(1, 6, bean.rewardType),
                SignPrizeNoOpAction
            ).show()
        }
    }

}
