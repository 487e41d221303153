/*
 * Opens the app settings page through AppUtil when the choice is 2, and ignores any other choice.
 */
package com.garberex.message.ui

import com.garberex.common.utils.AppUtil

internal class VoicePermissionSettingsListener(
    private val activity: ChatActivity,
) : (Int) -> Unit {
    override fun invoke(choice: Int) {
        if (choice == 2) AppUtil.toSettings(activity.mContext)
    }
}
