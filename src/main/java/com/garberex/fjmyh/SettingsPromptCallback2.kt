/*
 * Opens app settings through the activity's mContext when invoked with 2; any other value is
 * ignored.
 */
package com.garberex.fjmyh

import com.garberex.common.utils.AppUtil

/* 回调值为 2 时打开应用设置 */
class SettingsPromptCallback2(private val activity: MainActivity) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it == 2) {
            AppUtil.toSettings(activity.mContext)
        }
    }
}
