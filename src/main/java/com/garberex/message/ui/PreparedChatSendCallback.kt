package com.garberex.message.ui

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

/**
 * 异步准备消息的包装回调。
 *
 * 成功回调不做处理；失败时清理当前 Activity 持有的准备发送对象，避免后续误用旧状态。
 *
 * @property activity 聊天页 Activity，用于清理 preparingChatSend。
 * @property pending 异步准备期间暂存的待发送消息对象。
 */
class PreparedChatSendCallback(
    private val activity: ChatActivity,
    private val pending: ChatActivity.PendingChatSend,
) : IUIKitCallBack {

    /**
     * provider 返回准备后的消息；当前聊天页无需额外处理。
     */
    override fun onSuccess(data: Any?) {
    }

    /**
     * provider 准备失败时清理暂存的准备发送状态，避免后续使用过期消息。
     */
    override fun onError(module: String?, errCode: Int, errMsg: String?) {
        // Identity check: clear only if the stored send is still this one, so a newer send started
        // meanwhile is kept.
        if (activity.preparingChatSend === pending) {
            activity.preparingChatSend = null
        }
    }
}
