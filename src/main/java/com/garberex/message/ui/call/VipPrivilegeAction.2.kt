package com.garberex.message.ui.call

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.utils.SpUtils

// 打开 VIP 特权页
object VipPrivilegeAction : () -> Unit {
    override fun invoke() {
        // A missing myInfo value is sent as an empty string, never null.
        ARouter.getInstance().build("/mine/VipPrivilegeActivity")
            .withString("result", SpUtils.getString("myInfo", "") ?: "")
            .navigation()
    }
}
