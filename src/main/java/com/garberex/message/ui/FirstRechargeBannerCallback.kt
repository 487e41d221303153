/*
 * Routes a tap on the floating first-recharge banner by its string ID. "1" looks for the
 * first-recharge package in the list and opens a bottom dialog whose pay handler creates the
 * order. "2" opens the VIP privilege page. Any other ID does nothing, and strUrl and value are
 * never read.
 */
package com.garberex.message.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.callback.OnCommonCallBack2
import com.garberex.common.utils.SpUtils
import com.garberex.home.ui.dialog.FirstRechargeBottomDialog

/**
 * 首充悬浮 Banner 点击后的首充/VIP 分发。
 *
 * @param goldSetMealItemBeanList 充值套餐列表，用于查找首充套餐。
 * @param activity ChatActivity 实例，用于展示首充 Dialog。
 */
class FirstRechargeBannerCallback(
    private val goldSetMealItemBeanList: List<GoldSetMealItemBean>,
    private val activity: ChatActivity,
) : OnCommonCallBack2 {

    /**
     * Banner 点击后展示首充套餐弹窗，或跳转 VIP 特权页。
     */
    override fun onAchieve(strId: String, strUrl: String, value: Long) {
        when (strId) {
            "1" 
            //点击首充套餐
            -> {
                //saleType=3 且 isShowSale=1 的首充套餐
                val firstBuyBean =
                    goldSetMealItemBeanList.find { goldSetMealItemBean -> goldSetMealItemBean.saleType == 3 && goldSetMealItemBean.isShowSale == 1 }
                // If no package has saleType 3 together with isShowSale 1, find returns null and
                // no dialog is shown.
                firstBuyBean?.run {
                    FirstRechargeBottomDialog(
                        activity.mContext,
                        firstBuyBean,
                        FirstRechargeBannerPayHandler(activity, firstBuyBean),
                    ).show()
                }
            }

            "2" 
            //点击VIP会员
            -> {
                // The cached myInfo string is passed along as "result"; a null read becomes an
                // empty string.
                ARouter.getInstance().build("/mine/VipPrivilegeActivity")
                    .withString("result", SpUtils.getString("myInfo", "") ?: "")
                    .navigation()
            }
        }
    }
}
