package com.garberex.common.utils

import com.garberex.common.ModuleApplication
import com.garberex.common.R

/**
 * IM 公屏 Tips 文案构造 + 发送入口，发送交给 [IMTipSender]。
 */
object IMUtils {

    /**
     * 发送风险提示公屏 tip（tips type="8"）。
     *
     * @param otherID 对方用户 id 字符串。
     */
    fun sendPhoneAlertTips(otherID: String) {
        val appName = ModuleApplication.instance.resources.getString(R.string.app_name)
        // The other user is passed as sender and the current user as receiver; type "8" selects
        // the risk tip.
        IMTipSender.sendChatTip(
            otherID,
            com.garberex.common.support.loginInfo.userId.toString(),
            "风险提示：贸然添加联系方式可能存在风险，请注意防范。在$appName" +
                    "聊天，安全有保障。《${appName}防诈骗指南》",
            "8"
        )
    }
}
