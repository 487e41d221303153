/*
 * A stateless singleton that opens the task center through ARouter when the prompt reports type 1.
 * Any other type, such as 0, does nothing.
 */
package com.garberex.message.ui

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 任务卡提示弹窗确认后的路由跳转。
 */
internal object TaskCardPromptResultHandler : (Int) -> Unit {

    /**
     * 确认后通过 ARouter 跳转到任务中心，其他类型不处理。
     *
     * @param type 任务卡提示弹窗的动作类型，1 表示前往任务。
     */
    override fun invoke(type: Int) {
        when (type) {
            1 ->
                ARouter.getInstance()
                    .build("/mine/TaskCenterActivity")
                    .navigation()
        }
    }
}
