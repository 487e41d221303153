package com.garberex.message.ui

import com.garberex.common.utils.AppUtil

class SettingsChoiceListener(private val activity: ChatActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        // Only choice index 2 opens settings; every other index is ignored.
        if (which == 2) {
            AppUtil.toSettings(activity.mContext)
        }
    }
}
