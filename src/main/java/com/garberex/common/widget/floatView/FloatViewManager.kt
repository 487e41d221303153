package com.garberex.common.widget.floatView

import android.app.Application

/**
 * Holder of the floating-window manager; MainApp gives it the application at start-up.
 */
class FloatViewManager private constructor() {

    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
    }

    companion object {
        private val instance = FloatViewManager()

        @JvmStatic
        fun getInstance(): FloatViewManager = instance
    }
}
