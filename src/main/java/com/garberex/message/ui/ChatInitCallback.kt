/*
 * Accepts the IM SDK's Long result callback and ignores both success and errors.
 */
package com.garberex.message.ui

import com.tencent.imsdk.v2.V2TIMValueCallback

class ChatInitCallback : V2TIMValueCallback<Long> {
    override fun onSuccess(aLong: Long?) {}
    override fun onError(errorCode: Int, errorMessage: String) {
    }
}
