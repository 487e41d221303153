package com.garberex.common.utils

/**
 * 来电状态监听：响铃、通话中、空闲。
 * No caller registers a listener, so uninitPhoneListener has nothing to release.
 */
class TelephonyUtil private constructor() {

    interface OnTelephoneListener {
        fun onRinging()
        fun onOffhook()
        fun onIdle()
    }

    fun uninitPhoneListener() {
    }

    companion object {
        private val sInstance by lazy { TelephonyUtil() }

        @JvmStatic
        fun getInstance(): TelephonyUtil = sInstance
    }
}
