package com.garberex.common.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.garberex.common.ModuleApplication

/**
 * Short toasts from any thread, shown on the main thread with the module's application context.
 * Blank messages are not shown.
 */
object ToastUtil {

    private val mainHandler = Handler(Looper.getMainLooper())

    private var lastToast: Toast? = null

    fun show(msg: String?) {
        if (msg.isNullOrBlank()) return
        runOnMain { makeToast(msg).also { lastToast = it }.show() }
    }

    /**
     * Replaces the toast on screen, if any, at once.
     */
    fun showImmediate(msg: String?) {
        if (msg.isNullOrBlank()) return
        runOnMain {
            lastToast?.cancel()
            makeToast(msg).also { lastToast = it }.show()
        }
    }

    private fun makeToast(msg: String): Toast =
        Toast.makeText(ModuleApplication.instance, msg, Toast.LENGTH_SHORT)

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
