/*
 * Renders a profile mini card at the head of a chat message list, with an optional loading area
 * above it. The caller first passes in the loading flag and the card through setLoadingStatus.
 * layoutViews then reads that stored state to size the loading frame, fill in the card's text,
 * badges, picture strip and dynamic-count banner, and wire clicks that route to other pages or
 * play the card's audio. For sex 2 cards with an audio URL, a background thread measures the clip
 * length with MediaPlayer and posts a seconds label back through cwjHandler, and drops the result
 * if the holder has been given another card by then. downAnimationMp4 downloads an MP4 into the
 * app's external download folder and plays it in a GiftVideoView, falling back to a local copy or
 * the remote URL.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.makeramen.roundedimageview.RoundedImageView
import com.garberex.common.R
import com.garberex.common.bean.CustomTcrlMiniCardBean
import com.garberex.common.ui.adapter.MiniCardPicAdapter
import com.garberex.common.utils.ActivityPageManager
import com.garberex.common.utils.DownloadUtil
import com.garberex.common.utils.getName
import com.garberex.common.utils.ImageUtils
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.getRemark
import com.garberex.common.widget.HorizontalPaddingDecoration
import com.garberex.common.widget.giftPlayer.GiftVideoView
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *
 *消息渲染页面
 */
class MessageHeaderHolder2 : MessageBaseHolder {
    private val flContent: FrameLayout = itemView.findViewById(R.id.flContent)
    private val clMiniCard: ConstraintLayout = itemView.findViewById(R.id.clMiniCard)
    private val ivHeader: RoundedImageView = itemView.findViewById(R.id.ivHeader)
    private val tvName: TextView = itemView.findViewById(R.id.tvName)
    private val tvRealPeople: TextView = itemView.findViewById(R.id.tvRealPeople)
    private val tvRealName: TextView = itemView.findViewById(R.id.tvRealName)
    private val tvHomeTown: TextView = itemView.findViewById(R.id.tvHomeTown)
    private val tvIntroduction: TextView = itemView.findViewById(R.id.tvIntroduction)
    private val llAddress: LinearLayout = itemView.findViewById(R.id.llAddress)
    private val llJob: LinearLayout = itemView.findViewById(R.id.llJob)
    private val tvDynamic: TextView = itemView.findViewById(R.id.tvDynamic)
    private val llResources: LinearLayout = itemView.findViewById(R.id.llResources)

    private var tvTime: TextView = itemView.findViewById(R.id.tvTime)
    private val llAudio: LinearLayout = itemView.findViewById(R.id.llAudio)
    private val ivPlay: ImageView = itemView.findViewById(R.id.ivPlay)
    private val tvAddress: TextView = itemView.findViewById(R.id.tvAddress)
    private val tvJob: TextView = itemView.findViewById(R.id.tvJob)

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    private val mClGiftVideoView: ConstraintLayout = itemView.findViewById(R.id.clGiftVideoView)
    private val mGiftVideoView: GiftVideoView = itemView.findViewById(R.id.giftVideoView)


    /**
     * Both fields are written only by setLoadingStatus and read by layoutViews and
     * bindDisplayName, and they keep their last values across rebinds until set again.
     */
    private var mLoading = false
    private var message: CustomTcrlMiniCardBean? = null

    constructor(itemView: View) : super(itemView)


    /**
     * Must run before layoutViews on each bind, since layoutViews renders from these stored values
     * rather than from the MessageInfo it receives; passing a null card hides the card.
     */
    fun setLoadingStatus(
        loading: Boolean,
        customTcrlMiniCardMessage: CustomTcrlMiniCardBean?
    ) {
        this.mLoading = loading
        this.message = customTcrlMiniCardMessage
    }

    /**
     * Ignores msg and names the stored card instead: a non-null name from the adapter wins,
     * otherwise the card's nickName is used, and the text is empty when no card is set.
     */
    override fun bindDisplayName(msg: MessageInfo?) {
        tvName.text = message?.let { customTcrlMiniCardMessage ->
            val resolvedName = mAdapter?.resolveDisplayName(
                customTcrlMiniCardMessage.userId.toString(),
                customTcrlMiniCardMessage.nickName
            )
            resolvedName ?: customTcrlMiniCardMessage.nickName
        } ?: ""
    }

    override fun layoutViews(msg: MessageInfo, position: Int) {
        // The cast assumes flContent sits inside a LinearLayout, and the params object is changed
        // in place.
        val layoutParams = flContent.layoutParams as LinearLayout.LayoutParams
        if (mLoading) {
            //加载中
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            flContent.visibility = View.VISIBLE
        } else {
            // Zero size plus GONE collapses the loading frame so it takes no space when not
            // loading.
            layoutParams.height = 0
            layoutParams.width = 0
            flContent.visibility = View.GONE
        }


        if (message == null) {
            clMiniCard.visibility = View.GONE
        } else {
            clMiniCard.visibility = View.VISIBLE


            // Reads message at click time, so the listener follows whatever card the holder holds
            // when tapped; userId is passed to the route as an Int extra.
            clMiniCard.setOnClickListener {
                ARouter.getInstance().build("/home/PersonalDetailsActivity")
                    .withInt("userId", message!!.userId)
                    .navigation()
            }

            loadImage(rootView.context, ivHeader, message!!.headPortrait)

            bindDisplayName(msg)

            // isReal equal to 1 shows tvRealPeople and status equal to 2 shows tvRealName; any
            // other value hides them.
            tvRealPeople.visibility = if (message!!.isReal == 1) View.VISIBLE else View.GONE

            tvRealName.visibility = if (message!!.status == 2) View.VISIBLE else View.GONE

            // When getRemark yields empty or null, the card's own remark moves into the hometown
            // line and the introduction row is hidden; otherwise the computed text goes to the
            // hometown line and remark goes to the introduction.
            val remark = getRemark(message!!.age, message!!.height, message!!.weight)

            if (TextUtils.isEmpty(remark)) {
                tvHomeTown.text = message!!.remark
                tvIntroduction.visibility = View.GONE
            } else {
                tvHomeTown.text = remark
                tvIntroduction.text = message!!.remark
                tvIntroduction.visibility = View.VISIBLE
            }


            message!!.apply {
                // Sex 1 shows the city and job rows, each only when non-empty; the "$city"
                // template would print "null" for a null value, but that row is hidden then. Every
                // other sex value hides both rows and shows the audio row only if audioUrl is
                // non-empty.
                if (sex == 1) {
                    //1男
                    llAddress.visibility =
                        if (TextUtils.isEmpty(city)) View.GONE else View.VISIBLE
                    tvAddress.text = "$city"

                    llJob.visibility =
                        if (TextUtils.isEmpty(jobs))
                            View.GONE
                        else
                            View.VISIBLE
                    tvJob.text = "$jobs"

                    llAudio.visibility = View.GONE
                } else {
                    llAddress.visibility = View.GONE
                    llJob.visibility = View.GONE
                    if (!TextUtils.isEmpty(audioUrl)) {
                        llAudio.visibility = View.VISIBLE
                    } else {
                        llAudio.visibility = View.GONE
                    }
                }
            }


            // Captures the current card so the background result can be matched against the
            // holder's card after the thread finishes.
            val card = message
            // Runs off the main thread because setDataSource and prepare block while the audio is
            // fetched and decoded; an IOException leaves tvTime unchanged.
            val runnable = Runnable {
                try {
                    //1 为男性 2 为女性
                    if (card!!.sex == 2) {
                        duration = 0
                        if (!TextUtils.isEmpty(card.audioUrl)) {
                            val voice = MediaPlayer()
                            val cardDuration: Int
                            try {
                                // 设置播放地址，读取语音时长
                                voice.setDataSource(
                                    card.audioUrl
                                )
                                // The player is released in finally whether prepare succeeds or
                                // throws, so each measuring run creates and frees exactly one
                                // MediaPlayer.
                                voice.prepare()
                                cardDuration = voice.duration
                            } finally {
                                voice.release()
                            }
                            duration = cardDuration
                            if (cardDuration > 0) {
                                // Only positive durations are posted, and the identity check skips
                                // the update when the holder was rebound to another card in the
                                // meantime. Example: 5400 ms gives 5400 / 1000 = 5, shown as 5''.
                                cwjHandler.post(Runnable {
                                    if (message === card) {
                                        tvTime.text = (cardDuration / 1000).toString() + "''"
                                    }
                                })
                            }
                        }
                    }
                } catch (e: IOException) {
                }
            }
            // A new thread starts on every bind that has a card, including cards whose sex is not
            // 2, where it returns at once.
            Thread(runnable).start()

            llAudio.setOnClickListener(
                View.OnClickListener {
                    // A tap while any AudioPlayer clip is playing only stops playback; the next
                    // tap starts this card's audio.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        //说明当前在播放，做关闭播放
                        AudioPlayer.getInstance().stopPlay()
                        return@OnClickListener
                    }
                    ivPlay.setImageResource(R.drawable.play_voice_message_white)
                    ivPlay.rotation = 180f

                    //带动画icon
                    val voiceAnim = ivPlay.drawable as AnimationDrawable
                    voiceAnim.start()

                    AudioPlayer.getInstance().startPlay(message!!.audioUrl) {
                        voiceAnim.stop()
                        ivPlay.setImageResource(R.drawable.voice_msg_playing_white_3)
                        ivPlay.rotation = 180f
                    }
                }
            )


            // The banner is hidden for counts of zero or less. Its background uses one gradient
            // for sex 1 and another for any other value.
            tvDynamic.text = "Ta有" + message!!.dynamicCount + "条动态"

            tvDynamic.visibility = if (message!!.dynamicCount > 0) View.VISIBLE else View.GONE

            tvDynamic.setBackgroundResource(
                if (message!!.sex == 1) R.drawable.bg_gradient_s_4493f9_e_dff1ff_a90_top_r12
                else R.drawable.bg_gradient_s_ff596e_e_ffdfe3_a90_top_r12
            )


            tvDynamic.setOnClickListener {
                ARouter.getInstance().build("/home/PersonalDynamicActivity")
                    .withInt("userId", message!!.userId)
                    .navigation()
            }

            if (TextUtils.isEmpty(message!!.resource)) {
                llResources.visibility = View.GONE
            } else {
                llResources.visibility = View.VISIBLE
                val itemDecoration = HorizontalPaddingDecoration(rootView.context, R.dimen.dp_6)

                // The decoration is added only when the list has none, so rebinding the recycled
                // holder does not stack spacing; otherwise the existing first decoration stays.
                if (recyclerView.itemDecorationCount > 0) {
                    recyclerView.getItemDecorationAt(0)
                } else {
                    recyclerView.addItemDecoration(itemDecoration)
                }

                // A fresh adapter replaces the previous one on each bind. The resource string is
                // split on "|", so "a.jpg|b.jpg" yields two pictures; an empty resource never
                // reaches here because the row is hidden first.
                val adapter = MiniCardPicAdapter(null)
                recyclerView.adapter = adapter
                val ss = message!!.resource!!.split("|")
                adapter.setList(ss)

                adapter.addChildClickViewIds(R.id.clItem)

                adapter.setOnItemChildClickListener { _, view, index ->
                    when (view.id) {
                        R.id.clItem -> {
                            // The preview opens only when a current activity is tracked, and it
                            // receives the whole picture list with the tapped index so it can
                            // start at that picture.
                            if (ActivityPageManager.getInstance()
                                    .getCurrentActivity() != null
                            ) {
                                ImageUtils().showImagePreview(
                                    ActivityPageManager.getInstance()
                                        .getCurrentActivity(),
                                    adapter.data,
                                    index
                                )
                            }
                        }
                        else -> {}
                    }
                }

            }
        }
    }

    /**
     * Downloads the MP4 named by getName into the "download" folder under the app's external files
     * directory and hands the file to the video view.
     */
    private fun downAnimationMp4(animation: String, videoView: GiftVideoView) {

        val path = rootView.context.getExternalFilesDir(null)
            .toString() + "/download/"

        val fileName = getName(animation, ".mp4").toString()


        DownloadUtil.get()
            .download(
                animation,
                path,
                fileName,
                object : DownloadUtil.OnDownloadListener {
                    /**
                     * 下载成功
                     */
                    override fun onDownloadSuccess(file: File) {
                        // Switches to the main dispatcher before touching the view.
                        GlobalScope.launch(Dispatchers.Main) {
                            videoView.setVideoFromSD(file.path)
                        }
                    }

                    /**
                     * 下载进度
                     */
                    override fun onDownloading(progress: Int) {
                    }

                    /**
                     * 下载失败
                     */
                    override fun onDownloadFailed(e: Exception) {

                        GlobalScope.launch(Dispatchers.Main) {

                            // On failure, checks the folder for a file of the same name and plays
                            // that copy if present, streaming the remote URL otherwise.
                            val targetFile = File(path)
                            if (!targetFile.exists()) {
                                videoView.setVideoByUrl(animation)
                            } else {
                                val targetFileNew = File(targetFile, fileName)
                                if (!targetFileNew.exists()) {
                                    videoView.setVideoByUrl(animation)
                                } else {
                                    videoView.setVideoFromSD(targetFileNew.path)
                                }
                            }

                        }
                    }
                })
    }

    /**
     * Written by the measuring thread: reset to 0, then set to the last measured length in
     * milliseconds.
     */
    private var duration = 0
    /**
     * Handler() binds to the looper of the thread that constructs the holder; the measuring thread
     * posts the tvTime update through it so the view is changed on that thread.
     */
    val cwjHandler = Handler()


}
