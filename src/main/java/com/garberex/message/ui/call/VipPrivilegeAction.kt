/*
 * Opens the /mine/VipPrivilegeActivity route through ARouter, passing the stored myInfo string as
 * result, or an empty string if none is stored.
 */
package com.garberex.message.ui.call

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.utils.SpUtils

// 打开 VIP 特权页
internal object VipPrivilegeAction : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/mine/VipPrivilegeActivity")
                .withString("result", SpUtils.getString("myInfo", "") ?: "")
                .navigation()
    }
}
