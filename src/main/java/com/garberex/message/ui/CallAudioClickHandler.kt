/*
 * Takes a numeric choice and either opens a verification page through ARouter or shows a toast on
 * the chat activity.
 */
package com.garberex.message.ui

import com.alibaba.android.arouter.launcher.ARouter

private class CallAudioClickHandler(private val activity: ChatActivity) :
    (Int) -> Unit {
    override fun invoke(choice: Int) {

        // Only 1 and 2 have branches, so any other choice does nothing.
        when (choice) {
            1 -> {
                // 去真人认证
                ARouter.getInstance()
                    .build("/mine/RealPeopleAuthenticationActivity")
                    .navigation()
            }
            2 -> {
                // Personal verification opens only when userIsReal is exactly 1. Any other value,
                // including 0, shows a toast and does not navigate.
                if (activity.userIsReal == 1) {
                    // 跳个人认证页面
                    ARouter.getInstance()
                        .build("/mine/PersonalAuthenticationActivity")
                        .navigation()
                } else {
                    activity.showToast("请先进行真人认证")
                }
            }
        }
    }
}
