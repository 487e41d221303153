package com.garberex.common.helper

/**
 * Holds the call listener the call module registers; null until one is set.
 */
class TUIKitLiveListenerManager private constructor() {

    var baseCallListener: IBaseLiveListener? = null

    companion object {
        private val instance = TUIKitLiveListenerManager()

        @JvmStatic
        fun getInstance(): TUIKitLiveListenerManager = instance
    }
}
