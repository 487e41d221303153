package com.garberex.message.ui

import com.garberex.common.utils.DemoLog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * 撤回未入账消息的 IM 回调。
 *
 * IM 回调成功后同步更新对应消息 provider 的撤回状态。
 *
 * @param activity 聊天页 Activity，用于读取聊天布局。
 * @param messageInfo 被撤回的未入账消息。
 */
class RevokeUnsettledCallback(
    private val activity: ChatActivity,
    private val messageInfo: MessageInfo,
) : V2TIMCallback {
    /**
     * IM 侧确认撤回成功后，同步 provider 中对应消息的撤回状态。
     */
    override fun onSuccess() {
        // Every link is null-checked, so if the binding, manager or provider is gone the revoked
        // state is skipped silently.
        activity.mBinding?.chatLayout?.chatManager?.currentProvider?.updateMessageRevoked(messageInfo.id)
    }
    /**
     * IM 侧撤回失败只记录错误日志。
     */
    override fun onError(code: Int, desc: String) {
        // Failure only logs; nothing on screen changes.
        DemoLog.e("ChatActivity", "revoke unsettled message failed: $code, $desc")
    }
}
