/*
 * Routes a two-option authentication choice shown around custom emoji sending. Choice 1 opens
 * real-person authentication. Choice 2 opens personal authentication only when the activity's
 * userIsReal equals 1, and otherwise shows a toast and returns. Other values do nothing.
 */
package com.garberex.message.ui

import com.alibaba.android.arouter.launcher.ARouter

internal class SendCustomEmojiRealNameAuthChoiceListener(
    private val activity: ChatActivity,
) : (Int) -> Unit {
    override fun invoke(choice: Int) {
        when (choice) {
            1 -> {
                ARouter
                    .getInstance()
                    .build("/mine/RealPeopleAuthenticationActivity")
                    .navigation()
            }

            2 -> {
                if (activity.userIsReal != 1) {
                    activity.showToast("请先进行真人认证")
                    return
                }
                ARouter
                    .getInstance()
                    .build("/mine/PersonalAuthenticationActivity")
                    .navigation()
            }
        }
    }
}
