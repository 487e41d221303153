/*
 * Dispatches clicks from the Mine page's items. Item 1 opens real-person authentication, and item
 * 2 opens personal authentication.
 */
package com.garberex.fjmyh

import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.support.myInfo
import com.garberex.mine.viewModel.MineViewModel

internal class MineItemClickAction(
    private val activity: MainActivity,
    private val mineViewModel: MineViewModel
) : (Int) -> Unit {

    override fun invoke(clickWhich: Int) {
        when (clickWhich) {
            1 -> {
                // judgeShowTeenDialog is set before leaving the page.
                activity.judgeShowTeenDialog = true
                ARouter.getInstance().build("/mine/RealPeopleAuthenticationActivity").navigation()
            }
            // Personal authentication is only reachable when myInfo.isReal equals 1; otherwise a
            // toast asks for real-person verification first, and no navigation happens.
            2 ->
                if (myInfo.isReal != 1) mineViewModel.showToast("请先进行真人认证") else {
                    activity.judgeShowTeenDialog = true
                    ARouter.getInstance().build("/mine/PersonalAuthenticationActivity").navigation()
                }
            // Item 3 posts a null payload on the "HW_User_SetRandom" bus key; values other than 1,
            // 2 and 3 do nothing.
            3 -> LiveEventBus.get<Any>("HW_User_SetRandom").post(null)
        }
    }

}
