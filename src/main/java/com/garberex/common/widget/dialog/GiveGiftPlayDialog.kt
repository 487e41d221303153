/*
 * Shows a full-screen dialog that plays one gift animation from a URL. It uses the SVGA player
 * when the URL path ends in .svga, and otherwise downloads an MP4 and plays it in the alpha video
 * view. Playback starts once in onStart, which sets the shared gift-playing flag and arms a
 * 90-second timeout. Finishing, errors and the timeout all lead to dismissSafely. The dismiss
 * listener is the one teardown path: it marks the dialog released, cancels the timeout and any
 * pending SVGA download, stops the SVGA view, clears the flag and calls dismissListener.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogPlayGiveGiftBinding
import com.garberex.common.support.Constants
import com.garberex.common.utils.DownloadUtil
import com.garberex.common.utils.getName
import com.garberex.common.widget.giftPlayer.AlphaMode
import com.garberex.common.widget.giftPlayer.GiftVideoView
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.net.URL

/*
 * 播放礼物动画弹窗
 */
class GiveGiftPlayDialog(
    context: Context,
    val animation: String,
    val dismissListener: () -> Unit
) : CallSecureDialog(context, R.style.StDialog) {

    private companion object {
        const val SVGA_SUFFIX = ".svga"
        /**
         * 90_000 ms is 90 seconds, the longest the dialog stays open when no end or error callback
         * arrives.
         */
        const val MAX_PLAYBACK_TIME_MS = 90_000L
    }

    private var mBinding: DialogPlayGiveGiftBinding? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val playbackTimeout = Runnable { dismissSafely() }
    /**
     * Holds the cancel action returned by decodeFromURL; the dismiss listener invokes and clears
     * it so the download stops with the dialog.
     */
    private var cancelSvgaDownload: (() -> Unit)? = null
    /**
     * onStart can run again for the same dialog, so this flag keeps playback and the timeout from
     * starting twice.
     */
    private var playbackStarted = false
    /**
     * Set only by the dismiss listener; async callbacks read it on the main thread and drop their
     * results once it is true.
     */
    private var released = false

    init {
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_play_give_gift, null, false
        )
        val view = mBinding!!.root
        setContentView(view)

        val window = window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window?.setGravity(Gravity.CENTER)

        setCancelable(true)
        // The back key can still close the dialog, and that path also reaches the dismiss
        // listener.
        setCanceledOnTouchOutside(false)

        mBinding?.let { binding ->
            binding.giftVideoView.apply {
                setAlphaMode(AlphaMode.LeftAlphaRightColor)
                setOnVideoEndedListener { dismissSafely() }
                setOnErrorListener { _, what, extra ->
                    CrashReport.postCatchedException(
                        IllegalStateException("MP4 礼物特效播放失败: what=$what, extra=$extra")
                    )
                    dismissSafely()
                    // Returning true marks the error as handled by this listener.
                    true
                }
            }

            binding.giftSvgaView.apply {
                // One loop makes onFinished fire after a single pass, which closes the dialog.
                loops = 1
                setCallback(object : SVGACallback {
                    override fun onFinished() {
                        dismissSafely()
                    }

                    override fun onRepeat() = Unit

                    override fun onPause() = Unit

                    override fun onStep(frame: Int, percentage: Double) = Unit
                })
            }
        }

        // mBinding is nulled last, after the SVGA view is stopped, because the posted callbacks
        // read mBinding and released to decide whether to touch views.
        setOnDismissListener {
            released = true
            mainHandler.removeCallbacks(playbackTimeout)
            cancelSvgaDownload?.invoke()
            cancelSvgaDownload = null
            mBinding?.giftSvgaView?.apply {
                setCallback(null)
                stopAnimation(true)
            }
            Constants.setGiftPlaying(false)
            dismissListener.invoke()
            mBinding = null
        }
    }

    override fun onStart() {
        super.onStart()
        if (playbackStarted) return
        playbackStarted = true
        Constants.setGiftPlaying(true)
        mainHandler.postDelayed(playbackTimeout, MAX_PLAYBACK_TIME_MS)

        val binding = mBinding
        // A null binding means the dismiss listener has already run.
        if (binding == null) {
            dismissSafely()
            return
        }

        // A blank URL closes at once; the armed timeout is removed by the dismiss listener.
        if (animation.isBlank()) {
            dismissSafely()
            return
        }

        if (isSvgaAnimation(animation)) {
            binding.giftVideoView.visibility = View.GONE
            binding.giftSvgaView.visibility = View.VISIBLE
            playSvga(animation)
        } else {
            binding.giftVideoView.visibility = View.VISIBLE
            binding.giftSvgaView.visibility = View.GONE
            playMp4(animation, binding.giftVideoView)
        }
    }

    private fun playSvga(animation: String) {
        try {
            cancelSvgaDownload = SVGAParser(context).decodeFromURL(
                URL(animation.trim()),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        // The result is handled on the main thread so the released check and the
                        // view calls run on the UI thread.
                        mainHandler.post {
                            val binding = mBinding
                            val svgaView = binding?.giftSvgaView
                            if (released || svgaView == null) {
                                // The decoded item is freed when there is no view left to show it.
                                videoItem.clear()
                                return@post
                            }
                            svgaView.setVideoItem(videoItem)
                            svgaView.startAnimation()
                        }
                    }

                    override fun onError() {
                        CrashReport.postCatchedException(
                            IllegalStateException("SVGA 礼物特效下载或解析失败")
                        )
                        dismissSafely()
                    }
                }
            )
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            dismissSafely()
        }
    }

    private fun playMp4(animation: String, giftVideoView: GiftVideoView) {
        val downloadDir = "${context.getExternalFilesDir(null)}/download/"
        val fileName = "${getName(animation, ".mp4")}"
        DownloadUtil.get().download(animation, downloadDir, fileName, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                mainHandler.post {
                    if (!released) {
                        giftVideoView.setVideoFromSD(file.path)
                    }
                }
            }

            override fun onDownloading(progress: Int) = Unit

            // Fallback order: play a previously saved file from the download folder if one exists,
            // otherwise stream straight from the URL.
            override fun onDownloadFailed(e: Exception) {
                CrashReport.postCatchedException(e)
                mainHandler.post {
                    if (released) return@post
                    val dir = File(downloadDir)
                    if (dir.exists()) {
                        val savedFile = File(dir, fileName)
                        if (savedFile.exists()) {
                            giftVideoView.setVideoFromSD(savedFile.path)
                        } else {
                            giftVideoView.setVideoByUrl(animation)
                        }
                    } else {
                        giftVideoView.setVideoByUrl(animation)
                    }
                }
            }
        })
    }

    private fun dismissSafely() {
        // dismiss runs only on the main looper. Other threads re-post this call, and the isShowing
        // check makes a second trigger, such as the timeout after the video end, do nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (isShowing) {
                dismiss()
            }
        } else {
            mainHandler.post { dismissSafely() }
        }
    }

    private fun isSvgaAnimation(animation: String): Boolean {
        val path = animation.trim()
            .substringBefore('?')
            .substringBefore('#')
        return path.endsWith(SVGA_SUFFIX, true)
    }

}
