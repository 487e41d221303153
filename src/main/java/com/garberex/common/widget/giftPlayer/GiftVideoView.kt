package com.garberex.common.widget.giftPlayer

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Plays one gift video at a time with a MediaPlayer. The frames are not drawn: the view only runs
 * the playback so that the end and error callbacks reach the caller. A source that can't be opened
 * is reported through the error listener with what = MediaPlayer.MEDIA_ERROR_UNKNOWN.
 */
class GiftVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Set both as a property (`alphaMode = …`) and through setAlphaMode(…) by the app's Kotlin code;
    // the property's setter takes another JVM name so the two don't clash.
    @set:JvmName("assignAlphaMode")
    var alphaMode: AlphaMode = AlphaMode.LeftAlphaRightColor
    private var player: MediaPlayer? = null
    private var onVideoEnded: (() -> Unit)? = null
    private var onError: MediaPlayer.OnErrorListener? = null
    private var effectFile: java.io.File? = null

    fun setAlphaMode(mode: AlphaMode) {
        alphaMode = mode
    }

    fun setOnVideoEndedListener(listener: () -> Unit) {
        onVideoEnded = listener
    }

    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener) {
        onError = listener
    }

    fun setVideoFromSD(path: String) {
        play { it.setDataSource(path) }
    }

    fun setVideoByUrl(url: String) {
        play { it.setDataSource(url) }
    }

    fun setVideoFromAssets(assetName: String) {
        play { mp ->
            context.assets.openFd(assetName).use {
                mp.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }
        }
    }

    /** Chooses a downloaded effect file; startEffect plays it. */
    fun setEffectFile(file: java.io.File) {
        effectFile = file
    }

    fun startEffect() {
        val file = effectFile ?: return
        play { it.setDataSource(file.absolutePath) }
    }

    fun pause() {
        player?.let { if (it.isPlaying) it.pause() }
    }

    fun resume() {
        player?.start()
    }

    private fun play(source: (MediaPlayer) -> Unit) {
        release()
        val mp = MediaPlayer()
        player = mp
        mp.setOnCompletionListener {
            release()
            onVideoEnded?.invoke()
        }
        mp.setOnErrorListener { p, what, extra ->
            release()
            onError?.onError(p, what, extra) ?: false
        }
        mp.setOnPreparedListener { it.start() }
        try {
            source(mp)
            mp.prepareAsync()
        } catch (e: Exception) {
            release()
            onError?.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    private fun release() {
        player?.release()
        player = null
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }
}
