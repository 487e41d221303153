/*
 * A non-cancellable dialog that previews a gift with its image, name, price and an animation, lets
 * the user pick a quantity, and on send passes the gift message with that quantity, plus the user
 * set through setUserBean, to the listener. Animations whose path ends in .svga are decoded with
 * SVGAParser; anything else is treated as an mp4, which is cached through DownloadUtil and
 * replayed in a loop. Every failure falls back to the static image. On dismiss the released flag,
 * the SVGA cancel callback and the nulled binding together make late download or parse callbacks
 * leave the views alone.
 */
package com.garberex.message.ui.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garberex.common.bean.GiftNumberBean
import com.garberex.common.bean.UserBean
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.helper.gift.CustomGiftMessage
import com.garberex.common.utils.BigDecimalUtils
import com.garberex.common.utils.DownloadUtil
import com.garberex.common.utils.getName
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.widget.dialog.adapter.GiftNumberAdapter
import com.garberex.common.widget.giftPlayer.AlphaMode
import com.garberex.common.widget.giftPlayer.GiftVideoView
import com.garberex.message.R
import com.garberex.message.databinding.DialogChatGoOnSendGiftBinding
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.net.URL

/**
 * 礼物预览：支持 mp4（经 DownloadUtil 缓存后循环）或 svga。
 */
class ChatGoOnSendGiftDialog(
    context: Context,
    private val customGiftMessage: CustomGiftMessage,
    val listener: (msg: CustomGiftMessage, userBean: UserBean) -> Unit
) : CallSecureDialog(context, R.style.StDialog) {

    /**
     * Nulled on dismiss, so every later callback reaches views through a safe call and does
     * nothing once the dialog is gone.
     */
    private var mBinding: DialogChatGoOnSendGiftBinding? = null
    private val mNumberAdapter: GiftNumberAdapter by lazy { GiftNumberAdapter(null) }
    /**
     * Download and parse results are posted through this handler so that view changes run on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The cancel action returned by decodeFromURL; dismiss invokes it to stop a pending SVGA
     * download.
     */
    private var cancelSvgaDownload: (() -> Unit)? = null

    /**
     * Stays null until setUserBean is called; while it is null the send button does nothing.
     */
    private var userBean: UserBean? = null

    /**
     * Set once on dismiss and never reset; posted blocks and loop listeners check it so playback
     * does not restart afterwards.
     */
    private var released = false
    /**
     * Starts at 1 to match the preselected first item in the quantity list.
     */
    private var giftNumber: Int = 1

    init {
        // The views are built in the constructor, so the dialog is fully set up before show is
        // called.
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_chat_go_on_send_gift,
            null,
            false
        )
        setContentView(mBinding!!.root)
        window?.let {
            with(it) {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.CENTER)
            }
        }
        // Back press and outside touches are ignored; only the close button or a successful send
        // dismisses the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        mBinding?.let { binding ->
            loadImage(context, binding.ivGift, customGiftMessage.giftImage)

            binding.giftVideoView.apply {
                setAlphaMode(AlphaMode.LeftAlphaRightColor)
                // A playback error is reported to Bugly and replaced by the static gift image.
                setOnErrorListener { _, what, extra ->
                    CrashReport.postCatchedException(
                        IllegalStateException("MP4 礼物预览播放失败: what=$what, extra=$extra")
                    )
                    showGiftImage()
                    true
                }
            }

            // The path is chosen only by the animation path's suffix; see isSvgaAnimation.
            if (isSvgaAnimation(customGiftMessage.giftAnimation)) {
                playSvga(customGiftMessage.giftAnimation)
            } else {
                playMp4(customGiftMessage.giftAnimation, binding.giftVideoView)
            }

            binding.tvName.text = customGiftMessage.giftName

            binding.tvPrice.visibility = if (BigDecimalUtils.compareZero(customGiftMessage.giftGold)) View.VISIBLE else View.GONE
            binding.tvPrice.text = showMoney(customGiftMessage.giftGold) + "金币"

            binding.recyclerViewNumber.adapter = mNumberAdapter
            mNumberAdapter.addChildClickViewIds(com.garberex.common.R.id.tvNumber)
            // Single choice: the tapped item is selected and the previously selected item is
            // cleared, and only those rows are rebound with the "select" payload. For example,
            // with 1 selected, tapping the third item sets giftNumber to 10, deselects index 0 and
            // selects index 2.
            mNumberAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    when (view.id) {
                        com.garberex.common.R.id.tvNumber -> {
                            mNumberAdapter.data.forEachIndexed { index, bean ->
                                if (index == position) {
                                    giftNumber = bean.number
                                    bean.select = true
                                    mNumberAdapter.notifyItemChanged(index, "select")
                                } else if (bean.select) {
                                    bean.select = false
                                    mNumberAdapter.notifyItemChanged(index, "select")
                                }
                            }
                        }
                    }
                }
            }
            mNumberAdapter.setList(
                arrayListOf(
                    GiftNumberBean(1, true),
                    GiftNumberBean(5, false),
                    GiftNumberBean(10, false),
                    GiftNumberBean(99, false)
                )
            )

            binding.tvSend.onSingleClick {
                // The quantity is written as a string into the same message object the caller
                // passed in, for example "5", before it is handed to the listener.
                userBean?.let { user ->
                    customGiftMessage.giftNumber = giftNumber.toString()
                    listener(customGiftMessage, user)
                    dismiss()
                }
            }
            binding.ivClose.onSingleClick {
                dismiss()
            }
        }

        // released is set first so that blocks already posted return early, then the SVGA download
        // is cancelled and the animation is stopped before the binding is dropped.
        setOnDismissListener {
            released = true
            cancelSvgaDownload?.invoke()
            cancelSvgaDownload = null
            mBinding?.giftSvgaView?.stopAnimation(true)
            mBinding = null
        }
    }

    fun setUserBean(userBean: UserBean) {
        this.userBean = userBean
    }

    private fun playSvga(animation: String) {
        mBinding?.let {
            it.giftVideoView.visibility = View.GONE
            it.giftSvgaView.visibility = View.VISIBLE
        }

        try {
            val parser = SVGAParser(context)
            // A malformed URL throws here and is handled by the catch below, which falls back to
            // the image.
            cancelSvgaDownload = parser.decodeFromURL(
                URL(animation.trim()),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        mainHandler.post {
                            val svgaView = mBinding?.giftSvgaView
                            // If the dialog was dismissed while decoding, the decoded entity is
                            // cleared instead of being shown.
                            if (released || svgaView == null) {
                                videoItem.clear()
                                return@post
                            }
                            svgaView.setVideoItem(videoItem)
                            svgaView.startAnimation()
                        }
                    }

                    override fun onError() {
                        CrashReport.postCatchedException(
                            IllegalStateException("SVGA 礼物预览下载或解析失败")
                        )
                        showGiftImage()
                    }
                }
            )
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            showGiftImage()
        }
    }

    /**
     * 先经 [DownloadUtil] 缓存到本地，再 [GiftVideoView.setVideoFromSD]；下载失败时若本地已有文件则播放本地文件，否则 [GiftVideoView.setVideoByUrl]。结束后循环播放。
     */
    private fun playMp4(animation: String, giftVideoView: GiftVideoView) {
        // A blank path skips the download entirely and shows the static image.
        if (animation.isBlank()) {
            showGiftImage()
            return
        }
        mBinding?.let {
            it.giftVideoView.visibility = View.VISIBLE
            it.giftSvgaView.visibility = View.GONE
        }
        val destFileDir = context.getExternalFilesDir(null).toString() + "/download/"
        // The cache file name is derived from the URL by getName with an .mp4 suffix, so the same
        // gift maps to the same local file.
        val destFileName = getName(animation, ".mp4").toString()
        DownloadUtil.get().download(animation, destFileDir, destFileName, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                mainHandler.post {
                    if (released) return@post
                    playMp4FileLoop(giftVideoView, file)
                }
            }

            override fun onDownloading(progress: Int) {}

            // Fallback order: first a previously cached file at the same path, and only if none
            // exists the remote URL is streamed.
            override fun onDownloadFailed(e: Exception) {
                CrashReport.postCatchedException(e)
                mainHandler.post {
                    if (released) return@post
                    val dir = File(destFileDir)
                    if (dir.exists()) {
                        val file = File(dir, destFileName)
                        if (file.exists()) {
                            playMp4FileLoop(giftVideoView, file)
                            return@post
                        }
                    }
                    playMp4UrlLoop(giftVideoView, animation)
                }
            }
        })
    }

    private fun playMp4FileLoop(giftVideoView: GiftVideoView, file: File) {
        giftVideoView.setVideoFromSD(file.path)
        // When playback ends, the same local file is reloaded, which loops it until the dialog is
        // dismissed.
        giftVideoView.setOnVideoEndedListener {
            if (!released) {
                giftVideoView.setVideoFromSD(file.path)
            }
        }
    }

    private fun playMp4UrlLoop(giftVideoView: GiftVideoView, animation: String) {
        giftVideoView.setVideoByUrl(animation)
        // Each loop reloads from the URL, so every repeat streams the video again.
        giftVideoView.setOnVideoEndedListener {
            if (!released) {
                giftVideoView.setVideoByUrl(animation)
            }
        }
    }

    private fun showGiftImage() {
        // Posted because it is reached from parser and player callbacks; after dismiss the null
        // binding makes it a no-op.
        mainHandler.post {
            mBinding?.let {
                it.ivGift.visibility = View.VISIBLE
                it.giftVideoView.visibility = View.GONE
                it.giftSvgaView.visibility = View.GONE
            }
        }
    }

    private fun isSvgaAnimation(animation: String): Boolean {
        // The query and fragment are stripped before the case-insensitive suffix check, so
        // "a.SVGA?v=2#t" becomes "a.SVGA" and matches.
        return animation.trim().substringBefore('?').substringBefore('#').endsWith(SVGA_SUFFIX, ignoreCase = true)
    }

    private companion object {

        const val SVGA_SUFFIX = ".svga"
    }
}
