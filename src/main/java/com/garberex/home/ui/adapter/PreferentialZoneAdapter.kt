/*
 * Binds promotional profile cards that show a cover image, a blurred backdrop and price text, and
 * plays muted looping video previews in each card's TextureView. Attached holders are tracked, and
 * after a short idle delay updateVisiblePlayback measures the visible cards and asks
 * PreferentialVideoTargetSelector to rank them. It keeps the top entries as playback targets,
 * releases players and retries everywhere else, then starts or resumes the targets. Each player
 * lives in a PlayerEntry guarded by prepare and first-frame timeouts, and its failures feed
 * per-binding retry state that posts delayed restarts on the main-looper handler. Async callbacks
 * check isCurrent against the holder-keyed maps, so events that arrive after a rebind, detach or
 * release are ignored.
 */
package com.garberex.home.ui.adapter

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.loadBlurImage
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.showMoney
import com.garberex.home.R
import com.garberex.home.bean.PreferentialZoneItemBean
import com.garberex.home.ui.adapter.PreferentialVideoTargetSelector.Candidate

import java.util.WeakHashMap

import kotlin.math.min

/**
 * 优惠专区卡片：视频封面 + 视频（TextureView）
 * 滚动停止后只播放当前可见项，同时最多保留两个 MediaPlayer。
 */
class PreferentialZoneAdapter(data: MutableList<PreferentialZoneItemBean>?) :
    BaseQuickAdapter<PreferentialZoneItemBean, BaseViewHolder>(R.layout.item_preferential_zone, data) {

    /**
     * Per-holder video identity. When the key changes, bindVideo replaces the Binding, which drops
     * the old player and its retry history.
     */
    private val bindings = HashMap<BaseViewHolder, Binding>()
    /**
     * Live players keyed by holder. The slot check reads its size, so every removal must go
     * through releasePlayer to keep the count in step with real MediaPlayers.
     */
    private val players = HashMap<BaseViewHolder, PlayerEntry>()
    /**
     * Pending retry runnables. A runnable removes its own entry when it fires, so a later
     * cancelRetry never removes a callback that has already run.
     */
    private val retries = HashMap<BaseViewHolder, Runnable>()
    /**
     * Records which TextureViews already carry the crop listener, so attachCropListener adds at
     * most one per view and forgetHolder can find it to remove.
     */
    private val cropListeners = WeakHashMap<TextureView, OnLayoutChangeListener>()
    /**
     * Insertion-ordered set of holders currently in the window. Only these are measured for
     * playback, and schedulePlaybackUpdate does nothing while the set is empty.
     */
    private val attachedHolders = linkedSetOf<BaseViewHolder>()
    /**
     * Holders picked by the last selection. shouldPlay refuses any holder outside this set, so
     * clearing it blocks both new starts and pending retries.
     */
    private val playbackTargets = hashSetOf<BaseViewHolder>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isScrolling = false
    /**
     * Set by setPlaybackActive. While it is false, isCurrent fails for every entry, which turns
     * pending player callbacks and timeouts into no-ops.
     */
    private var playbackActive = false
    /**
     * Lets cancelPlaybackUpdate skip removeCallbacks when nothing is queued.
     */
    private var playbackUpdatePosted = false
    /**
     * The flag is cleared before the update runs, so a reschedule triggered during the update is
     * tracked as posted.
     */
    private val playbackUpdateRunnable = Runnable {
        playbackUpdatePosted = false
        updateVisiblePlayback()
    }

    /**
     * Identity token. The maps compare Binding instances by reference, so callbacks made for an
     * earlier binding of the same holder are ignored after a rebind. Retry state lives here, so a
     * new key starts with a fresh failure history.
     */
    private class Binding(val key: PreferentialVideoKey) {
        val retry = PreferentialVideoRetryState()
    }

    /**
     * Owns one playback attempt. width and height hold the video size reported by the player and
     * stay 0 until it is known, which makes applyFitCenter a no-op. timeout is the single pending
     * prepare or first-frame watchdog.
     */
    private class PlayerEntry(
        val binding: Binding,
        val player: MediaPlayer,
        val texture: SurfaceTexture,
        val surface: Surface
    ) {
        val state = PreferentialVideoPlaybackState(binding.key)
        var width = 0
        var height = 0
        var timeout: Runnable? = null
    }

    /**
     * Lets selector results, which are adapter positions, be mapped back to holders.
     */
    private data class VisibleHolder(val holder: BaseViewHolder, val candidate: Candidate)

    private companion object {
        const val PLAYBACK_IDLE_DELAY_MS = 300L
        const val PREPARE_TIMEOUT_MS = 30_000L
        const val FIRST_FRAME_TIMEOUT_MS = 15_000L
        const val MAX_CONCURRENT_PLAYERS = 2
    }

    /**
     * A data change can move items under existing holders, so targets are re-selected when
     * playback is on and the list is not scrolling.
     */
    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = scheduleAfterDataChange()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = scheduleAfterDataChange()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = scheduleAfterDataChange()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = scheduleAfterDataChange()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = scheduleAfterDataChange()
        })
    }

    private fun scheduleAfterDataChange() {
        if (playbackActive && !isScrolling) schedulePlaybackUpdate()
    }

    override fun convert(holder: BaseViewHolder, item: PreferentialZoneItemBean) {
        // The cover is the first non-blank segment of the pipe-separated resource, falling back to
        // headPortrait and then to an empty string. For example, "|a.jpg|b.jpg" gives "a.jpg".
        val url = item.resource.orEmpty().split("|").firstOrNull { it.isNotBlank() }
            ?: item.headPortrait ?: ""
        loadImage(context, holder.getView<ImageView>(R.id.ivPhoto), url, R.drawable.ic_head_default)
        loadBlurImage(context, holder.getView<ImageView>(R.id.ivPhotoBlur), url)
        bindVideo(holder, item)
        holder.setGone(R.id.ivOnline, item.isOnLine != 1)

        // ===== 现价 & 原价 =====
        val priceText = showMoney(item.preferentialVideoPrice.toString())
        val suffix = "金币/分钟"
        val fullText = priceText + suffix
        val spannable = SpannableString(fullText)

        // The span runs from the end of the price text to the end of the string, so only the unit
        // suffix is drawn at 60% size.
        spannable.setSpan(
            RelativeSizeSpan(0.6f),
            priceText.length,
            fullText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        holder.setText(R.id.tvPreferentialPrice, spannable)

        holder.setText(
            R.id.tvOriginalPrice,
            showMoney(item.videoPrice.toString()) + "金币/分钟"
        )

        val tvOriginal = holder.getView<TextView>(R.id.tvOriginalPrice)
        // The strike-through flag is OR-ed into the view's existing paint flags, so any other
        // flags already set are kept.
        tvOriginal.paint.flags = tvOriginal.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvOriginal.paint.isAntiAlias = true
        // The original price is hidden when videoPrice is zero or negative.
        tvOriginal.visibility = if (item.videoPrice > 0) View.VISIBLE else View.GONE

        // ===== 姓名 =====
        holder.setText(R.id.tvName, item.nickName)

        // ===== 职业 | 年龄 | 身高 =====
        val infoBuilder = StringBuilder()

        if (!item.jobs.isNullOrEmpty()) {
            infoBuilder.append(item.jobs)
        }
        if (item.age > 0) {
            // " | " is added only between parts that are present. For example, empty jobs, age 25
            // and height 170 give "25岁 | 170cm".
            if (infoBuilder.isNotEmpty()) infoBuilder.append(" | ")
            infoBuilder.append("${item.age}岁")
        }
        if (item.height > 0) {
            if (infoBuilder.isNotEmpty()) infoBuilder.append(" | ")
            infoBuilder.append("${item.height}cm")
        }

        holder.setText(R.id.tvInfo, infoBuilder.toString())

        holder.setGone(R.id.tvInfo, infoBuilder.isEmpty())

        // 姓名与资料栏在卡片上始终隐藏
        holder.setGone(R.id.tvName, true)
        holder.setGone(R.id.tvInfo, true)
        // convert can rebind a holder that is already on screen, for example after an item change,
        // so the targets are recomputed.
        if (holder in attachedHolders && playbackActive && !isScrolling) schedulePlaybackUpdate()
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Rebinding here restores the surface listener and cover state that forgetHolder removed
        // on the previous detach.
        itemFor(holder)?.let { bindVideo(holder, it) }
        attachedHolders += holder
        if (playbackActive && !isScrolling) schedulePlaybackUpdate()
    }

    // ================== 核心逻辑 ==================
    private fun bindVideo(holder: BaseViewHolder, item: PreferentialZoneItemBean) {
        val key = PreferentialVideoKey(item.userId, item.chatVideo.orEmpty())
        val binding = bindings[holder]
        // A changed key, including the first bind, cancels the old retry and player. The same key
        // keeps its retry history, so backoff survives a rebind.
        if (binding?.key != key) {
            cancelRetry(holder)
            releasePlayer(holder)
            bindings[holder] = Binding(key)
        }
        val videoView = holder.itemView.findViewById<TextureView>(R.id.tXCloudVideo) ?: return
        installSurfaceListener(holder, videoView)

        val entry = players[holder]
        // Only a player whose state still belongs to this key is shown. In every other case the
        // card falls back to its cover.
        if (entry?.state?.belongsTo(key) == true) renderPlayback(holder, entry) else showCover(holder)
    }

    private fun installSurfaceListener(holder: BaseViewHolder, videoView: TextureView) {
        // Each callback compares the SurfaceTexture with the one the entry was built on, so events
        // from a texture belonging to a released player are ignored.
        videoView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
                // This is the path when startPlayback found no texture yet. Making the view
                // visible lets its surface be created, which then arrives here.
                if (videoView.surfaceTexture === st) startPlayback(holder)
            }

            override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) {
                val entry = players[holder] ?: return
                if (entry.texture === st && isCurrent(holder, entry)) {
                    applyFitCenter(videoView, w, h, entry.width, entry.height)
                }
            }

            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                val entry = players[holder]
                if (entry?.texture === st) {
                    releasePlayer(holder)
                    // 纹理销毁后释放播放器，仍应播放时重新挑选播放目标
                    if (shouldPlay(holder)) schedulePlaybackUpdate()
                }
                // Returning true lets the TextureView release the texture itself once the player
                // has let go of it.
                return true
            }

            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {
                val entry = players[holder] ?: return
                if (entry.texture !== st || entry.state.firstFrameRendered || !isCurrent(holder, entry)) return
                // Runs only until the first frame is confirmed. Once textureUpdated reports true,
                // the first-frame watchdog is cancelled and renderPlayback hides the cover.
                if (entry.state.textureUpdated()) {
                    cancelTimeout(entry)
                    renderPlayback(holder, entry)
                }
            }
        }
    }

    /**
     * Resetting the transform means a later video does not inherit the previous video's aspect
     * fit.
     */
    private fun showCover(holder: BaseViewHolder) {
        holder.itemView.findViewById<View>(R.id.ivPhoto)?.visibility = View.VISIBLE
        holder.itemView.findViewById<View>(R.id.ivPhotoBlur)?.visibility = View.VISIBLE
        holder.itemView.findViewById<TextureView>(R.id.tXCloudVideo)?.apply {
            alpha = 0f
            visibility = View.GONE
            setTransform(Matrix())
        }
    }

    private fun renderPlayback(holder: BaseViewHolder, entry: PlayerEntry) {
        // Does nothing if the holder has since been given another player or binding.
        if (players[holder] !== entry || bindings[holder] !== entry.binding) return
        holder.itemView.findViewById<TextureView>(R.id.tXCloudVideo)?.let { videoView ->
            videoView.isOpaque = false
            videoView.visibility = View.VISIBLE
            videoView.alpha = 1f
            applyFitCenter(videoView, videoView.width, videoView.height, entry.width, entry.height)
        }
        // The cover stays over the video until firstFrameRendered, and is then made INVISIBLE so
        // the layout does not change.
        holder.itemView.findViewById<View>(R.id.ivPhoto)?.visibility =
            if (entry.state.firstFrameRendered) View.INVISIBLE else View.VISIBLE
    }

    private fun startPlayback(holder: BaseViewHolder) {
        // The gates run in order: wanted, no player yet, a free slot, retries not used up. A
        // pending backoff defers to scheduleRetry instead of starting now.
        if (!shouldPlay(holder) || players.containsKey(holder)) return
        if (!PreferentialVideoPlaybackState.hasFreePlayerSlot(players.size)) return
        val binding = bindings[holder] ?: return
        if (binding.retry.exhausted) return
        val retryDelay = binding.retry.remainingDelay(SystemClock.uptimeMillis())
        if (retryDelay > 0L) return scheduleRetry(holder, binding, retryDelay)
        cancelRetry(holder)
        val videoView = holder.itemView.findViewById<TextureView>(R.id.tXCloudVideo) ?: return
        holder.itemView.findViewById<View>(R.id.ivPhoto)?.visibility = View.VISIBLE
        videoView.isOpaque = false
        videoView.visibility = View.VISIBLE
        videoView.alpha = 1f
        attachCropListener(holder, videoView)

        val texture = videoView.surfaceTexture
        // If the surface already exists, playback starts at once. Otherwise
        // onSurfaceTextureAvailable continues the start later.
        if (videoView.isAvailable && texture != null) startPlay(holder, videoView, texture, binding)
    }

    private fun isCurrent(holder: BaseViewHolder, entry: PlayerEntry): Boolean {
        val item = itemFor(holder) ?: return false
        val videoView = holder.itemView.findViewById<TextureView>(R.id.tXCloudVideo) ?: return false
        // Every async player callback checks these conditions: playback is on, the holder is
        // attached, the entry and binding are still the ones registered, the item's key matches,
        // and the view still shows the same texture.
        return playbackActive && holder in attachedHolders && players[holder] === entry &&
            bindings[holder] === entry.binding &&
            entry.state.belongsTo(PreferentialVideoKey(item.userId, item.chatVideo.orEmpty())) &&
            videoView.surfaceTexture === entry.texture
    }

    private fun itemFor(holder: BaseViewHolder): PreferentialZoneItemBean? =
        data.getOrNull(holder.absoluteAdapterPosition)

    private fun shouldPlay(holder: BaseViewHolder): Boolean {
        val item = itemFor(holder) ?: return false
        if (!playbackActive || isScrolling || holder !in attachedHolders || holder !in playbackTargets ||
            item.chatVideo.isNullOrBlank()
        ) {
            return false
        }
        val binding = bindings[holder] ?: return false
        return binding.key == PreferentialVideoKey(item.userId, item.chatVideo.orEmpty())
    }

    /**
     * Acts as a debounce. Each call restarts the 300 ms delay, so three calls 100 ms apart lead to
     * one update 300 ms after the last call.
     */
    private fun schedulePlaybackUpdate() {
        if (attachedHolders.isEmpty()) return
        mainHandler.removeCallbacks(playbackUpdateRunnable)
        playbackUpdatePosted = true
        mainHandler.postDelayed(playbackUpdateRunnable, PLAYBACK_IDLE_DELAY_MS)
    }

    private fun cancelPlaybackUpdate() {
        if (!playbackUpdatePosted) return
        mainHandler.removeCallbacks(playbackUpdateRunnable)
        playbackUpdatePosted = false
    }

    private fun updateVisiblePlayback() {
        if (!playbackActive || isScrolling) return
        val visible = attachedHolders.mapNotNull { holder ->
            val item = itemFor(holder)
            if (item?.chatVideo.isNullOrBlank()) return@mapNotNull null
            val rect = Rect()
            // Cards that are hidden or fully clipped off screen are skipped. The area is computed
            // in Long so large rectangles cannot overflow Int.
            if (!holder.itemView.isShown || !holder.itemView.getGlobalVisibleRect(rect)) return@mapNotNull null
            VisibleHolder(
                holder,
                Candidate(
                    holder.absoluteAdapterPosition,
                    rect.width().toLong() * rect.height(),
                    holder.itemView.top
                )
            )
        }
        // The RecyclerView is taken from the first attached item whose parent is one. With no such
        // parent, atBottom is false.
        val parent = attachedHolders.asSequence().mapNotNull { it.itemView.parent as? RecyclerView }.firstOrNull()
        val atBottom = parent?.let {
            PreferentialVideoTargetSelector.isAtBottom(it.canScrollVertically(-1), it.canScrollVertically(1))
        } ?: false
        val byPosition = visible.associateBy { it.candidate.position }
        val targets = PreferentialVideoTargetSelector.select(
            visible.map { it.candidate },
            atBottom
        ).take(MAX_CONCURRENT_PLAYERS)
            .mapNotNull { byPosition[it]?.holder }
            .toSet()
        playbackTargets.clear()
        playbackTargets += targets
        // Key lists are copied because cancelRetry and releasePlayer remove entries from these
        // maps while they are iterated.
        retries.keys.toList().filterNot(targets::contains).forEach(::cancelRetry)
        players.keys.toList().filterNot(targets::contains).forEach(::releasePlayer)
        attachedHolders.filterNot(targets::contains).forEach { holder ->
            if (holder.itemView.findViewById<View>(R.id.tXCloudVideo)?.visibility != View.GONE) {
                showCover(holder)
            }
        }
        // An existing player is resumed, for example after a scroll pause. Otherwise a fresh start
        // is attempted.
        targets.forEach { holder -> players[holder]?.let { resumePlayback(holder, it) } ?: startPlayback(holder) }
    }

    private fun attachCropListener(holder: BaseViewHolder, videoView: TextureView) {
        if (videoView in cropListeners) return
        // Re-fits the video whenever the view's laid-out size changes, but only while it has a
        // real size and its entry is still current.
        val listener = OnLayoutChangeListener { view, left, top, right, bottom, _, _, _, _ ->
            val w = right - left
            val h = bottom - top
            val entry = players[holder]
            if (w > 0 && h > 0 && entry != null && isCurrent(holder, entry)) {
                applyFitCenter(view as TextureView, w, h, entry.width, entry.height)
            }
        }
        cropListeners[videoView] = listener
        videoView.addOnLayoutChangeListener(listener)
    }

    private fun startPlay(
        holder: BaseViewHolder,
        videoView: TextureView,
        texture: SurfaceTexture,
        binding: Binding
    ) {
        // Checked again because the texture can arrive asynchronously, after targets, bindings or
        // slots have changed.
        if (!shouldPlay(holder) || bindings[holder] !== binding || players.containsKey(holder) ||
            !PreferentialVideoPlaybackState.hasFreePlayerSlot(players.size)
        ) return
        videoView.setTransform(Matrix())
        val surface = try {
            Surface(texture)
        } catch (_: Exception) {
            showCover(holder)
            // A failure to create a Surface or a MediaPlayer counts as a retryable failure and is
            // recorded against this binding.
            recordFailure(holder, binding, retryable = true)
            return
        }
        val player = try {
            MediaPlayer()
        } catch (_: Exception) {
            runCatching { surface.release() }
            showCover(holder)
            recordFailure(holder, binding, retryable = true)
            return
        }
        val entry = PlayerEntry(binding, player, texture, surface)
        // The entry is registered before setup, so the catch below can find it through
        // failPlayback and release it.
        players[holder] = entry

        try {
            player.setSurface(entry.surface)
            player.setVolume(0f, 0f)
            player.isLooping = true
            player.setOnVideoSizeChangedListener { mp, w, h ->
                if (mp === entry.player && isCurrent(holder, entry)) {
                    entry.width = w
                    entry.height = h
                    if (videoView.width > 0 && videoView.height > 0) {
                        applyFitCenter(videoView, videoView.width, videoView.height, w, h)
                    }
                }
            }
            player.setOnInfoListener { mp, what, _ ->
                if (mp === entry.player && isCurrent(holder, entry) &&
                    what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
                ) {
                    entry.state.frameQueued()
                    renderPlayback(holder, entry)
                }
                // Returning false leaves the info event unconsumed.
                false
            }
            player.setOnErrorListener { mp, _, extra ->
                if (mp === entry.player && isCurrent(holder, entry)) {
                    failPlayback(
                        holder, entry,
                        retryable = extra != MediaPlayer.MEDIA_ERROR_UNSUPPORTED &&
                            extra != MediaPlayer.MEDIA_ERROR_MALFORMED
                    )
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // its completion listener.
                true
            }
            player.setOnPreparedListener { mp ->
                if (mp === entry.player && isCurrent(holder, entry)) {
                    cancelTimeout(entry)
                    entry.state.prepared()
                    resumePlayback(holder, entry)
                }
            }
            player.setDataSource(binding.key.url)
            player.prepareAsync()
            // The prepare timeout is armed after prepareAsync. onPrepared cancels it, and start
            // then arms the first-frame timeout.
            armTimeout(holder, entry, PREPARE_TIMEOUT_MS)
        } catch (_: Exception) {
            failPlayback(holder, entry, retryable = true)
        }
    }

    private fun resumePlayback(holder: BaseViewHolder, entry: PlayerEntry) {
        if (!isCurrent(holder, entry) || !shouldPlay(holder)) return
        renderPlayback(holder, entry)
        // canStart comes from the playback state. Until it allows a start, the entry only updates
        // the view.
        if (!entry.state.canStart) return
        try {
            entry.player.start()
            entry.state.started()
            if (!entry.state.firstFrameRendered) armTimeout(holder, entry, FIRST_FRAME_TIMEOUT_MS)
        } catch (_: Exception) {
            failPlayback(holder, entry, retryable = true)
        }
    }

    private fun cancelTimeout(entry: PlayerEntry) {
        entry.timeout?.let(mainHandler::removeCallbacks)
        entry.timeout = null
    }

    private fun armTimeout(holder: BaseViewHolder, entry: PlayerEntry, delayMs: Long) {
        cancelTimeout(entry)
        // The runnable clears its own reference, then fails the entry only if it is still current.
        val timeout = Runnable {
            entry.timeout = null
            if (isCurrent(holder, entry)) failPlayback(holder, entry, retryable = true)
        }
        entry.timeout = timeout
        mainHandler.postDelayed(timeout, delayMs)
    }

    private fun failPlayback(holder: BaseViewHolder, entry: PlayerEntry, retryable: Boolean) {
        if (players[holder] !== entry || bindings[holder] !== entry.binding) return
        // The binding is read before releasePlayer removes the entry, so the failure is recorded
        // on the right Binding.
        val binding = entry.binding
        releasePlayer(holder)
        recordFailure(holder, binding, retryable)
    }

    private fun recordFailure(holder: BaseViewHolder, binding: Binding, retryable: Boolean) {
        if (bindings[holder] !== binding) return
        // The failure is stamped with uptimeMillis, which the backoff in remainingDelay is
        // measured against.
        binding.retry.failed(SystemClock.uptimeMillis(), retryable)
        if (shouldPlay(holder) && !binding.retry.exhausted) {
            scheduleRetry(holder, binding, binding.retry.remainingDelay(SystemClock.uptimeMillis()))
        }
    }

    private fun scheduleRetry(holder: BaseViewHolder, binding: Binding, delayMs: Long) {
        cancelRetry(holder)
        val retry = Runnable {
            retries.remove(holder)
            // When it fires, the binding must still be the same and still wanted. A rebind in the
            // meantime turns the retry into a no-op.
            if (bindings[holder] === binding && shouldPlay(holder)) startPlayback(holder)
        }
        retries[holder] = retry
        mainHandler.postDelayed(retry, delayMs)
    }

    private fun cancelRetry(holder: BaseViewHolder) {
        retries.remove(holder)?.let(mainHandler::removeCallbacks)
    }

    /** 按 fitCenter 计算 TextureView Transform（等比缩放，完整显示在控件内） */
    private fun applyFitCenter(videoView: TextureView, viewW: Int, viewH: Int, videoW: Int, videoH: Int) {
        if (viewW <= 0 || viewH <= 0 || videoW <= 0 || videoH <= 0) return

        // TextureView stretches the frame to the view, so the matrix scales it back. For a
        // 1000x500 view and 1920x1080 video, scale is min(0.521, 0.463) = 0.463. That gives sx =
        // 0.889 and sy = 1.0 about the centre: full height, with narrow bars at the sides.
        val scale = min(viewW / videoW.toFloat(), viewH / videoH.toFloat())
        val matrix = Matrix()
        matrix.setScale(videoW * scale / viewW, videoH * scale / viewH, viewW / 2f, viewH / 2f)
        videoView.setTransform(matrix)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedHolders -= holder
        playbackTargets -= holder
        forgetHolder(holder)
        // Rescheduling lets another visible card take the slot that was just freed.
        if (playbackActive && !isScrolling) schedulePlaybackUpdate()
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        attachedHolders -= holder
        playbackTargets -= holder
        // Same cleanup as detach, without rescheduling.
        forgetHolder(holder)
    }

    private fun forgetHolder(holder: BaseViewHolder) {
        cancelRetry(holder)
        releasePlayer(holder)
        bindings.remove(holder)
        val videoView = holder.itemView.findViewById<TextureView>(R.id.tXCloudVideo) ?: return
        // Dropping the listener stops surface events from this view reaching the holder. Removing
        // the crop listener lets a later attach reinstall it.
        videoView.surfaceTextureListener = null
        cropListeners.remove(videoView)?.let(videoView::removeOnLayoutChangeListener)
    }

    private fun releasePlayer(holder: BaseViewHolder) {
        players.remove(holder)?.let { entry ->
            entry.state.release()
            cancelTimeout(entry)
            release(entry.player)
            runCatching { entry.surface.release() }
        }
        showCover(holder)
    }

    /** 解除 MediaPlayer 的监听并释放，各步异常均忽略。 */
    private fun release(player: MediaPlayer) {
        runCatching { player.setOnPreparedListener(null) }
        runCatching { player.setOnInfoListener(null) }
        runCatching { player.setOnErrorListener(null) }
        runCatching { player.setOnVideoSizeChangedListener(null) }
        runCatching { player.release() }
    }

    private fun pauseAllPlayers() {
        // The map is iterated as a copy because failPlayback removes entries from players.
        players.toMap().forEach { (holder, entry) ->
            if (entry.state.canPause) {
                try {
                    entry.player.pause()
                    entry.state.paused()
                    cancelTimeout(entry)
                } catch (_: Exception) {
                    failPlayback(holder, entry, retryable = true)
                }
            }
        }
    }

    /** 滚动时暂停全部播放并取消重试；停止滚动后重新选择可见目标。 */
    fun setScrolling(scrolling: Boolean) {
        // Repeated calls with the same value are ignored, so targets are not cleared twice or
        // updates rescheduled needlessly.
        if (isScrolling == scrolling) return
        isScrolling = scrolling
        if (scrolling) {
            cancelPlaybackUpdate()
            playbackTargets.clear()
            retries.keys.toList().forEach(::cancelRetry)
            pauseAllPlayers()
        } else if (playbackActive) {
            schedulePlaybackUpdate()
        }
    }
    /** 切换播放开关；关闭时暂停并释放全部播放器。 */
    fun setPlaybackActive(active: Boolean) {
        // Players are paused before they are released. Turning playback back on only schedules a
        // new selection.
        playbackActive = active
        if (active) {
            if (!isScrolling) schedulePlaybackUpdate()
        } else {
            cancelPlaybackUpdate()
            playbackTargets.clear()
            pauseAllPlayers()
            releaseAllPlayers()
        }
    }
    /** 取消所有重试并释放全部 MediaPlayer */
    fun releaseAllPlayers() {
        cancelPlaybackUpdate()
        retries.keys.toList().forEach(::cancelRetry)
        // Pending retries are cancelled first so none can restart a player after the release.
        players.keys.toList().forEach(::releasePlayer)
    }
}
