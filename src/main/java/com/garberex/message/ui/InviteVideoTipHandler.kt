/*
 * Maps an invite result to a toast. Success shows a fixed sent text. Failure shows the given
 * message, or a fixed retry text when that message is blank or whitespace-only.
 */
package com.garberex.message.ui

/**
 * 视频邀请发送结果提示。
 *
 * @param activity ChatActivity 实例，用于展示成功或失败 Toast。
 */
internal class InviteVideoTipHandler(
    private val activity: ChatActivity,
) : (Boolean, String) -> Unit {

    /**
     * 根据邀请发送结果展示提示文案。
     */
    override fun invoke(success: Boolean, msg: String) {
        activity.showToast(
            when {
                success -> "已发送邀请"
                msg.isBlank() -> "发送邀请失败，请稍后重试"
                else -> msg
            }
        )
    }
}
