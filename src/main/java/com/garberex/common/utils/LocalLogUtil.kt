package com.garberex.common.utils

import android.util.Log
import com.garberex.common.ModuleApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Log lines kept on the device: each line goes to logcat and is appended, with its time, to
 * files/log/local_log.txt of the app.
 */
object LocalLogUtil {
    private const val TAG = "LocalLogUtil"

    @JvmStatic
    fun writerlog(msg: String) {
        Log.d(TAG, msg)
        append(msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
        append("$tag: $msg")
    }

    @Synchronized
    private fun append(line: String) {
        try {
            val dir = File(ModuleApplication.getInstance().filesDir, "log")
            if (!dir.exists()) dir.mkdirs()
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())
            File(dir, "local_log.txt").appendText("$time $line\n")
        } catch (e: Exception) {
            // No application yet or no writable storage: the line stays in logcat only.
        }
    }
}
