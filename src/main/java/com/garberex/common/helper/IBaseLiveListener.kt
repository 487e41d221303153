package com.garberex.common.helper

import android.content.Intent
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * Call-side hooks MessageNotification asks about an incoming message: whether it is a call
 * invitation, and the intent extra that opens the call for it.
 */
interface IBaseLiveListener {
    fun isDialingMessage(msg: V2TIMMessage): Boolean

    fun putCallExtra(intent: Intent, key: String, msg: V2TIMMessage): Intent?
}
