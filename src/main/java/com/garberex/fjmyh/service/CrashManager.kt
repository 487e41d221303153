package com.garberex.fjmyh.service

import android.app.Application
import com.garberex.common.utils.LocalLogUtil

/**
 * Records an uncaught crash in the local log, then hands it to the handler that was in place before
 * (so the process still ends as it would have). Installing twice keeps one handler.
 */
object CrashManager {

    @Volatile
    private var installed = false

    @JvmStatic
    fun install(application: Application) {
        if (installed) return
        installed = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                LocalLogUtil.writerlog(
                    "crash in ${application.packageName} thread ${thread.name}: " +
                            android.util.Log.getStackTraceString(throwable)
                )
            } catch (e: Throwable) {
            }
            previous?.uncaughtException(thread, throwable)
        }
    }
}
