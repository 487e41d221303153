/*
 * Requests a paid phone message for the given phone number, passing the current chat's id
 * converted to Int.
 */
package com.garberex.message.ui

class SendPhoneMsgAction(
    private val activity: ChatActivity
) : (String) -> Unit {
    override fun invoke(phone: String) {
        activity.mViewModel.requestFeeSendPhoneMsg(
            activity.mChatInfo.id.toInt(),
            phone
        )
    }
}
