/*
 * When invoked with 2, sets the activity's openSettings flag before opening app settings; other
 * values are ignored.
 */
package com.garberex.fjmyh

import com.garberex.common.utils.AppUtil

/* 回调值为 2 时记录并打开应用设置 */
class QCloudSettingsCallback(private val activity: MainActivity) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it == 2) {
            activity.openSettings = true
            AppUtil.toSettings(activity.mContext)
        }
    }
}
