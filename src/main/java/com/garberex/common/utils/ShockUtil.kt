/*
 * Plays or cancels vibration patterns through the application's Vibrator, using VibrationEffect
 * from API 26 and the older pattern call below it.
 */
package com.garberex.common.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.garberex.common.ModuleApplication

/**
 * Vibration of incoming-call alerts: a pattern (repeated from its start or played once) and its
 * cancellation.
 */
object ShockUtil {

    private fun vibrator(): Vibrator? =
        ModuleApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    fun Vibrate(pattern: LongArray, isRepeat: Boolean) {
        val vibrator = vibrator() ?: return
        // Repeat index 0 loops the whole pattern from its first entry until VibrateCancel; -1
        // plays it once.
        val repeat = if (isRepeat) 0 else -1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, repeat)
        }
    }

    fun VibrateCancel() {
        vibrator()?.cancel()
    }
}
