/*
 * A stateless singleton that opens the VIP privilege page and passes the cached myInfo string as
 * "result", or an empty string if the read returns null.
 */
package com.garberex.message.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.utils.SpUtils

/**
 * VIP 特权页打开动作。
 */
internal object VipPrivilegeOpenAction : () -> Unit {

    /**
     * 跳转 VIP 特权页，并把本地缓存的我的信息透传过去。
     */
    override fun invoke() {
        ARouter.getInstance().build("/mine/VipPrivilegeActivity")
            .withString("result", SpUtils.getString("myInfo", "") ?: "")
            .navigation()
    }
}
