/*
 * Plays a looping ring tone and starts vibration for one incoming call at a time, and tracks that
 * call by a session key. Both start and stop post their work to the main looper, so the player and
 * the active key are read and written on one thread, in the order the calls were posted. Starting
 * a new key first ends whatever was playing. Stopping with a key leaves a different call's alert
 * running.
 */
package com.garberex.message.ui.call

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.garberex.common.utils.ShockUtil
import com.garberex.common.utils.SpUtils
import com.garberex.message.R

/**
 * 来电响铃与震动跟随具体会话（sessionKey），全局只维护一份 MediaPlayer。
 * stop() 会校验 sessionKey，避免误停另一场来电。
 */
object CallIncomingAlertController {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var mediaPlayer: MediaPlayer? = null
    /**
     * An empty value means no alert is active. stopInternal resets it to empty.
     */
    private var activeSessionKey: String = ""

    // 同一会话重复调用时不会重复起另一路响铃。
    fun start(
        context: Context,
        sessionKey: String,
    ) {
        // A blank key is ignored, so it can never become the active key and be mistaken for the
        // empty idle value.
        if (sessionKey.isBlank()) {
            return
        }
        val appContext = context.applicationContext
        mainHandler.post kotlinHandlerPost@{
            // This check runs inside the posted block, so two quick starts with the same key see
            // the key set by the first one. For example, start("a") twice leaves one player.
            if (activeSessionKey == sessionKey) {
                return@kotlinHandlerPost
            }
            stopInternal()
            // The key is set before the settings are read, so a later start with the same key is
            // still a no-op and stop(key) still matches, even with both settings off.
            activeSessionKey = sessionKey
            // 震动与铃声分别跟随各自的设置项。
            if (SpUtils.getBoolean("IsMsgShowVibra", true)) {
                ShockUtil.Vibrate(longArrayOf(1000, 2000, 3000, 4000), true)
            }
            if (SpUtils.getBoolean("IsMsgShowMusic", true)) {
                // Kept outside runCatching so that a player created but failing in setDataSource
                // or prepare can still be released.
                var player: MediaPlayer? = null
                // 来电铃声循环播放，走铃声流。
                val result =
                    runCatching {
                        MediaPlayer().also { player = it }.apply {
                            isLooping = true
                            setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setLegacyStreamType(AudioManager.STREAM_RING)
                                    .build(),
                            )
                            setDataSource(
                                appContext,
                                Uri.parse("android.resource://${appContext.packageName}/${R.raw.call_bell}"),
                            )
                            prepare()
                            start()
                        }
                    }
                // Only a fully started player is stored. On failure the active key stays set.
                result.onSuccess {
                    mediaPlayer = it
                }.onFailure {
                    runCatching { player?.release() }
                }
            }
        }
    }

    // 传入 sessionKey 时仅停止该会话的响铃；为空时无条件停止。
    fun stop(expectedSessionKey: String = "") {
        mainHandler.post kotlinHandlerPost@{
            // Skips only when both keys are non-blank and differ. For example, stop("b") while "a"
            // rings does nothing, while stop("a"), stop(), or stop("b") when idle all run
            // stopInternal.
            if (expectedSessionKey.isNotBlank() &&
                activeSessionKey.isNotBlank() &&
                expectedSessionKey != activeSessionKey
            ) {
                return@kotlinHandlerPost
            }
            stopInternal()
        }
    }

    /**
     * Clears the key first, then cancels vibration and stops and releases the player, each in its
     * own runCatching. A failing stop therefore still lets release run, and the field is nulled in
     * every case.
     */
    private fun stopInternal() {
        activeSessionKey = ""
        ShockUtil.VibrateCancel()
        runCatching {
            mediaPlayer?.stop()
        }
        runCatching {
            mediaPlayer?.release()
        }
        mediaPlayer = null
    }
}
