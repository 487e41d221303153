package com.garberex.message.ui

/**
 * 充值弹窗回调中展示任务卡提示 Dialog 的动作。
 *
 * @param activity ChatActivity 实例，用于展示提示 Dialog。
 */
internal class TaskCardPromptAction(
    private val activity: ChatActivity,
) : () -> Unit {

    /**
     * 展示前往任务的提示 Dialog。
     */
    override fun invoke() {
        // Shows the prompt dialog only; nothing is routed from here.
        activity.showTaskCardPromptDialog()
    }
}
