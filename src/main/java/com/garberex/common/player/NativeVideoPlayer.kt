/*
 * Plays a video source through an Android MediaPlayer, drawing into a TextureView that it adds to
 * a TXCloudVideoView. It reports state two ways: through the nested Listener, and through a
 * NativeVideoPlayListener that gets NativeVideoConstants codes with Bundles. startPlay builds a
 * new MediaPlayer and prepares it asynchronously, and the prepared callback starts playback only
 * while playWhenReady is still set. Each MediaPlayer callback first checks that it came from the
 * current player, so events from a replaced player are dropped. A main-looper Handler runs the
 * progress loop, and the texture's Surface goes to whichever player is current.
 */
package com.garberex.common.player

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import com.tencent.rtmp.ui.TXCloudVideoView
import java.io.File

class NativeVideoPlayer(context: Context) {

    enum class ScaleMode {
        FIT_CENTER,
        CENTER_CROP,
    }

    interface Listener {
        fun onPrepared(player: NativeVideoPlayer) = Unit

        fun onFirstFrame(player: NativeVideoPlayer) = Unit

        fun onPlaybackStarted(player: NativeVideoPlayer) = Unit

        fun onProgress(player: NativeVideoPlayer, positionMs: Int, durationMs: Int, bufferedMs: Int) = Unit

        fun onVideoSizeChanged(player: NativeVideoPlayer, width: Int, height: Int) = Unit

        fun onCompletion(player: NativeVideoPlayer) = Unit

        fun onError(player: NativeVideoPlayer, what: Int, extra: Int) = Unit
    }

    private var listener: Listener? = null
    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())

    private var playerView: TXCloudVideoView? = null
    private var textureView: TextureView? = null
    private var surface: Surface? = null
    private var mediaPlayer: MediaPlayer? = null
    private var compatibilityListener: NativeVideoPlayListener? = null

    /**
     * True only from the current player's prepared callback until it is released; start, seek and
     * progress reads depend on it.
     */
    private var prepared = false
    /**
     * Set by startPlay and resume, and cleared by pause, stopPlay and errors; decides whether the
     * prepared callback starts playback and whether the progress loop re-posts itself.
     */
    private var playWhenReady = false
    /**
     * True only inside the completion listener's try block.
     */
    private var dispatchingCompletion = false
    private var muted = false
    /**
     * Last buffering percent from the current player, clamped to 0..100 and reset to 0 for each
     * new player.
     */
    private var bufferedPercent = 0
    /**
     * Zero means the size is not yet known, which makes applyVideoTransform return without
     * changes.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * Runs on the main looper and re-posts itself while playWhenReady holds, so clearing that flag
     * ends the loop after the current pass.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            val player = mediaPlayer
            if (prepared && player != null) {
                val duration = player.duration.coerceAtLeast(0)
                val position = player.currentPosition.coerceAtLeast(0)
                // Derived from the percent, e.g. 40% of 90000 ms gives 36000 ms; an unknown
                // duration gives 0.
                val bufferedDuration = if (duration > 0) bufferedPercent * duration / 100 else 0
                listener?.onProgress(this@NativeVideoPlayer, position, duration, bufferedDuration)
                dispatchCompatibilityEvent(
                    NativeVideoConstants.PLAY_EVT_PLAY_PROGRESS,
                    Bundle().apply {
                        // Integer division, so 1999 ms is reported as 1 second.
                        putInt(NativeVideoConstants.EVT_PLAY_PROGRESS, position / 1000)
                        putInt(NativeVideoConstants.EVT_PLAY_DURATION, duration / 1000)
                        putInt(NativeVideoConstants.EVT_PLAY_PROGRESS_MS, position)
                        putInt(NativeVideoConstants.EVT_PLAY_DURATION_MS, duration)
                        putInt(NativeVideoConstants.EVT_PLAYABLE_DURATION_MS, bufferedDuration)
                    }
                )
            }
            // Re-posts even while unprepared, so polling continues until preparation completes.
            if (playWhenReady) {
                mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    /**
     * A player in a state where isPlaying throws counts as not playing.
     */
    val isPlaying: Boolean
        get() = try {
            mediaPlayer?.isPlaying == true
        } catch (_: IllegalStateException) {
            false
        }

    /**
     * Re-applies the transform at once; this has no effect until view and video sizes are known.
     */
    var scaleMode: ScaleMode = ScaleMode.FIT_CENTER
        set(value) {
            field = value
            applyVideoTransform()
        }

    /**
     * Skipped when the same view already has a texture; otherwise the old texture and surface are
     * removed before a new TextureView is added to the given view, or none when it is null.
     */
    fun setPlayerView(view: TXCloudVideoView?) {
        if (playerView === view && textureView != null) return
        detachTextureView()
        playerView = view
        view?.let(::attachTextureView)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setVodListener(listener: NativeVideoPlayListener?) {
        compatibilityListener = listener
    }

    /**
     * SUCCESS means preparation started, not that playback began; a blank source gives
     * ERROR_INVALID_SOURCE, and a throw during setup gives ERROR_SET_DATA_SOURCE, which is also
     * passed to onError.
     */
    fun startPlay(source: String): Int {
        if (source.isBlank()) return ERROR_INVALID_SOURCE
        // Restarting from inside the completion callback is deferred to the next loop pass.
        if (dispatchingCompletion) {
            mainHandler.post { startPlay(source) }
            return SUCCESS
        }
        playWhenReady = true
        // Re-adds the texture if it left the player view, so a surface may be ready before the new
        // player exists.
        ensureTextureView()
        // The old player is released first, so its late callbacks fail the identity checks.
        releaseMediaPlayer()
        return try {
            val player = MediaPlayer()
            mediaPlayer = player
            configurePlayer(player)
            setDataSource(player, source)
            // Without a surface yet, attachSurface hands one over when the texture becomes
            // available.
            surface?.let(player::setSurface)
            player.prepareAsync()
            SUCCESS
        } catch (_: Exception) {
            // Also clears mediaPlayer, so a half-configured player never stays current.
            releaseMediaPlayer()
            listener?.onError(this, ERROR_SET_DATA_SOURCE, 0)
            ERROR_SET_DATA_SOURCE
        }
    }

    /**
     * Null becomes the empty string, which startPlay rejects.
     */
    fun startVodPlay(source: String?): Int = startPlay(source.orEmpty())

    /**
     * Starts at once only if the current player is prepared; otherwise the prepared callback
     * starts it, since playWhenReady is now set.
     */
    fun resume() {
        playWhenReady = true
        startPreparedPlayer()
        scheduleProgress()
    }

    /**
     * Stops the progress loop; the player is paused only if prepared and running, and keeps its
     * position.
     */
    fun pause() {
        playWhenReady = false
        mainHandler.removeCallbacks(progressRunnable)
        val player = mediaPlayer ?: return
        try {
            if (prepared && player.isPlaying) {
                player.pause()
            }
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * Releases the player, so a later resume has nothing to start and startPlay is needed;
     * clearLastFrame hides the texture until the next first-frame event.
     */
    fun stopPlay(clearLastFrame: Boolean) {
        playWhenReady = false
        mainHandler.removeCallbacks(progressRunnable)
        releaseMediaPlayer()
        if (clearLastFrame) {
            textureView?.alpha = 0f
        }
    }

    /**
     * Also drops both listeners and removes the texture from the view.
     */
    fun release() {
        stopPlay(clearLastFrame = true)
        listener = null
        compatibilityListener = null
        detachTextureView()
        playerView = null
    }

    /**
     * Takes whole seconds, clamping negatives to 0, e.g. 75 seeks to 75000 ms; ignored before
     * preparation.
     */
    fun seek(seconds: Int) {
        val player = mediaPlayer ?: return
        if (!prepared) return
        try {
            player.seekTo(seconds.coerceAtLeast(0) * 1000)
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * Stored so the prepared callback re-applies it to players created later.
     */
    fun setMute(mute: Boolean) {
        muted = mute
        applyVolume()
    }

    /**
     * Resets per-player state, then registers callbacks that each ignore events from a player that
     * is no longer current.
     */
    private fun configurePlayer(player: MediaPlayer) {
        prepared = false
        bufferedPercent = 0
        videoWidth = 0
        videoHeight = 0
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        )
        player.setOnPreparedListener { mediaPlayer ->
            if (this.mediaPlayer !== mediaPlayer) return@setOnPreparedListener
            prepared = true
            applyVolume()
            dispatchCompatibilityEvent(NativeVideoConstants.PLAY_EVT_VOD_PLAY_PREPARED)
            listener?.onPrepared(this)
            // Does nothing if pause ran during preparation, leaving the player prepared but idle.
            startPreparedPlayer()
        }
        player.setOnInfoListener { mediaPlayer, what, _ ->
            if (this.mediaPlayer === mediaPlayer && what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                textureView?.alpha = 1f
                dispatchCompatibilityEvent(NativeVideoConstants.PLAY_EVT_RCV_FIRST_I_FRAME)
                listener?.onFirstFrame(this)
            }
            // False reports the info as not handled.
            false
        }
        player.setOnCompletionListener { mediaPlayer ->
            if (this.mediaPlayer !== mediaPlayer) return@setOnCompletionListener
            // Stops the loop, but playWhenReady stays set.
            mainHandler.removeCallbacks(progressRunnable)
            // The finally block clears the flag even if a callback throws.
            dispatchingCompletion = true
            try {
                dispatchCompatibilityEvent(NativeVideoConstants.PLAY_EVT_PLAY_END)
                listener?.onCompletion(this)
            } finally {
                dispatchingCompletion = false
            }
        }
        player.setOnBufferingUpdateListener { mediaPlayer, percent ->
            if (this.mediaPlayer === mediaPlayer) {
                // Clamped because progressRunnable uses it as a percentage multiplier.
                bufferedPercent = percent.coerceIn(0, 100)
            }
        }
        player.setOnVideoSizeChangedListener { mediaPlayer, width, height ->
            if (this.mediaPlayer !== mediaPlayer) return@setOnVideoSizeChangedListener
            videoWidth = width
            videoHeight = height
            // The transform depends on the video size, so it is recomputed here.
            applyVideoTransform()
            dispatchCompatibilityEvent(
                NativeVideoConstants.PLAY_EVT_CHANGE_RESOLUTION,
                Bundle().apply {
                    putInt(NativeVideoConstants.EVT_PARAM1, width)
                    putInt(NativeVideoConstants.EVT_PARAM2, height)
                }
            )
            listener?.onVideoSizeChanged(this, width, height)
        }
        player.setOnErrorListener { mediaPlayer, what, extra ->
            if (this.mediaPlayer === mediaPlayer) {
                playWhenReady = false
                mainHandler.removeCallbacks(progressRunnable)
                listener?.onError(this, what, extra)
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
    }

    /**
     * Picks the data source by scheme: content and resource URIs use the app context, file URIs
     * are cut to their path, http(s) passes the string, and anything else is a file path, e.g.
     * "clips/a.mp4" is resolved against the process working directory.
     */
    private fun setDataSource(player: MediaPlayer, source: String) {
        when {
            source.startsWith("content://") || source.startsWith("android.resource://") -> {
                player.setDataSource(appContext, Uri.parse(source))
            }
            source.startsWith("file://") -> {
                // A file URI without a path yields an empty string.
                player.setDataSource(Uri.parse(source).path.orEmpty())
            }
            source.startsWith("http://") || source.startsWith("https://") -> {
                player.setDataSource(source)
            }
            else -> {
                player.setDataSource(File(source).absolutePath)
            }
        }
    }

    /**
     * Needs a current, prepared player and playWhenReady; the begin events fire only when start is
     * actually called, but progress is rescheduled either way.
     */
    private fun startPreparedPlayer() {
        val player = mediaPlayer ?: return
        if (!prepared || !playWhenReady) return
        try {
            if (!player.isPlaying) {
                player.start()
                dispatchCompatibilityEvent(NativeVideoConstants.PLAY_EVT_PLAY_BEGIN)
                listener?.onPlaybackStarted(this)
            }
            scheduleProgress()
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * Removing first keeps a single pending loop; the first report runs on the next looper pass.
     */
    private fun scheduleProgress() {
        mainHandler.removeCallbacks(progressRunnable)
        if (playWhenReady) {
            mainHandler.post(progressRunnable)
        }
    }

    private fun applyVolume() {
        val volume = if (muted) 0f else 1f
        try {
            mediaPlayer?.setVolume(volume, volume)
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * Re-attaches when there is no texture or its direct parent is no longer the player view.
     */
    private fun ensureTextureView() {
        val view = playerView ?: return
        if (textureView == null || textureView?.parent !== view) {
            attachTextureView(view)
        }
    }

    /**
     * The texture starts transparent until the first rendered frame; if it is already available,
     * its surface goes to the player at once.
     */
    private fun attachTextureView(view: TXCloudVideoView) {
        val texture = TextureView(view.context).apply {
            isOpaque = false
            alpha = 0f
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    attachSurface(surface)
                    applyVideoTransform()
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                    applyVideoTransform()
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    releaseSurface()
                    // Returning true leaves releasing the SurfaceTexture to the TextureView.
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
            }
            // Layout changes alter the view size, which the transform is based on.
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                applyVideoTransform()
            }
        }
        textureView = texture
        view.addVideoView(texture)
        if (texture.isAvailable) {
            texture.surfaceTexture?.let(::attachSurface)
        }
    }

    /**
     * The surface is taken from the player before the view is removed.
     */
    private fun detachTextureView() {
        releaseSurface()
        playerView?.removeVideoView()
        textureView = null
    }

    /**
     * Replaces any earlier Surface and gives the new one to the current player; startPlay passes
     * it to players created later.
     */
    private fun attachSurface(surfaceTexture: SurfaceTexture) {
        releaseSurface()
        val nextSurface = Surface(surfaceTexture)
        surface = nextSurface
        try {
            mediaPlayer?.setSurface(nextSurface)
        } catch (_: IllegalStateException) {
        }
    }

    private fun releaseSurface() {
        try {
            // Detached from the player before release so the player keeps no released surface.
            mediaPlayer?.setSurface(null)
        } catch (_: IllegalStateException) {
        }
        surface?.release()
        surface = null
    }

    /**
     * TextureView stretches video to fill the view, so this matrix scales about the centre to keep
     * the aspect ratio. A 1080x1920 view with 1920x1080 video gives ratios of 0.5625 and 1.778.
     * FIT_CENTER picks 0.5625, giving 1080x607.5 and a matrix of (1, 0.316), while CENTER_CROP
     * picks 1.778, giving 3413x1920 and a matrix of (3.16, 1).
     */
    private fun applyVideoTransform() {
        val view = textureView ?: return
        val viewWidth = view.width.toFloat()
        val viewHeight = view.height.toFloat()
        if (viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) return

        val widthRatio = viewWidth / videoWidth
        val heightRatio = viewHeight / videoHeight
        val scale = when (scaleMode) {
            ScaleMode.FIT_CENTER -> minOf(widthRatio, heightRatio)
            ScaleMode.CENTER_CROP -> maxOf(widthRatio, heightRatio)
        }
        val scaledWidth = videoWidth * scale
        val scaledHeight = videoHeight * scale
        val matrix = Matrix().apply {
            setScale(
                scaledWidth / viewWidth,
                scaledHeight / viewHeight,
                viewWidth / 2f,
                viewHeight / 2f
            )
        }
        view.setTransform(matrix)
    }

    /**
     * Clears mediaPlayer before releasing so the old instance's callbacks fail the identity
     * checks; a throw from reset is ignored so release still runs.
     */
    private fun releaseMediaPlayer() {
        prepared = false
        val oldPlayer = mediaPlayer
        mediaPlayer = null
        if (oldPlayer != null) {
            try {
                oldPlayer.reset()
            } catch (_: IllegalStateException) {
            }
            oldPlayer.release()
        }
    }

    /**
     * Sends an empty Bundle when no parameters are given, so param is never null from this class.
     */
    private fun dispatchCompatibilityEvent(event: Int, param: Bundle = Bundle()) {
        compatibilityListener?.onPlayEvent(this, event, param)
    }

    companion object {
        const val SUCCESS = 0
        const val ERROR_INVALID_SOURCE = -1
        const val ERROR_SET_DATA_SOURCE = -2
        /**
         * Delay between progress reports while playWhenReady is set.
         */
        private const val PROGRESS_INTERVAL_MS = 500L
    }
}
