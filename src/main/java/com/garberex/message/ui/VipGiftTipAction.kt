package com.garberex.message.ui

import com.garberex.common.widget.dialog.VipGiftTipDialog

/**
 * VIP 礼物提示 Dialog 启动器。
 *
 * @param activity ChatActivity 实例，用于读取上下文打开 Dialog。
 */
internal class VipGiftTipAction(
    private val activity: ChatActivity,
) : () -> Unit {

    /**
     * 展示 VIP 礼物提示 Dialog，确认后跳转 VIP 特权页。
     */
    override fun invoke() {
        // Confirm reuses the shared VipPrivilegeOpenAction object; no new action is created.
        VipGiftTipDialog(activity.mContext, VipPrivilegeOpenAction)
            .show()
    }
}
