package com.garberex.common.utils

import android.app.Application
import android.content.Context

/**
 * Entry point of the short-video kit: MainApp.initTencent() hands it the application once, and the
 * kit keeps that context for later use.
 */
object UGCKit {
    @JvmStatic
    var appContext: Context? = null
        private set

    @JvmStatic
    fun init(application: Application) {
        appContext = application.applicationContext
    }
}
