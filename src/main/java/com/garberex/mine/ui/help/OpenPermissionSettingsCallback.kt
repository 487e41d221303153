/*
 * A function object taking an Int, built around the feedback page, whose mContext is passed to
 * AppUtil.toSettings. Values other than 2 do nothing.
 */
package com.garberex.mine.ui.help

import com.garberex.common.utils.AppUtil

/* 回调值为 2 时打开应用设置 */
internal class OpenPermissionSettingsCallback(private val feedbackActivity: FeedbackActivity) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it == 2) {
            AppUtil.toSettings(feedbackActivity.mContext)
        }
    }
}
