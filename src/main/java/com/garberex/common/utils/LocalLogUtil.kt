package com.garberex.common.utils

import com.garberex.common.ModuleApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Local diagnostic log: each line is appended, with its time, to files/log/local_log.txt of the
 * app's private storage. Write failures are ignored.
 */
object LocalLogUtil {

    @Synchronized
    fun writerlog(msg: String) {
        runCatching {
            val dir = File(ModuleApplication.getInstance().filesDir, "log")
            if (!dir.exists()) dir.mkdirs()
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            File(dir, "local_log.txt").appendText("$time $msg\n")
        }
    }
}
