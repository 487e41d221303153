/*
 * Reacts to a banner action by id. For id "1" it opens the first-recharge dialog for the meal item
 * given at construction, wiring in the action that creates the order. For id "2" it opens the VIP
 * privilege screen with the stored profile string. Any other id does nothing.
 */
package com.garberex.fjmyh

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.callback.OnCommonCallBack2
import com.garberex.common.utils.SpUtils
import com.garberex.home.ui.dialog.FirstRechargeBottomDialog

/* renamed from: com.garberex.fjmyh.MainActivity$showManBanner$1$1$1 */
class MainActivityShowManBannerCallback internal constructor(
    private val firstGoldSetMealItemBean: GoldSetMealItemBean?,
    private val activity: MainActivity,
) : OnCommonCallBack2 {

    override fun onAchieve(strId: String, strUrl: String, value: Long) {
        if (strId == "1") {
            // Without a meal item the action is ignored.
            val firstGoldSetMealItemBean = this.firstGoldSetMealItemBean ?: return
            FirstRechargeBottomDialog(activity.mContext, firstGoldSetMealItemBean, MainActivityShowManBannerAchieveDialogAction(activity, firstGoldSetMealItemBean)).show()
        } else if (strId == "2") {
            // A missing stored profile is passed on as an empty string.
            ARouter.getInstance().build("/mine/VipPrivilegeActivity").withString("result", SpUtils.getString("myInfo", "").orEmpty()).navigation()
        }
    }
}
