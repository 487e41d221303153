/*
 * Lets the user pick one local video of at most maxDurationSecond seconds, upload it with a
 * progress bar, preview it in a rounded TextureView through MediaPlayer, and submit the uploaded
 * URL. Control runs from click through the storage permission to openAlbum, which checks the
 * duration and starts the upload; singleFileData then fills videoUrl. tvConfirm sends
 * requestUpdateChat, whose success triggers requestSetPreferentialZoneStatus, whose success posts
 * an event and closes the screen. The isUpdate flag blocks clicks, back and close while an upload
 * runs. The MediaPlayer and its Surface are owned here and freed by releasePlayer before each new
 * play, on delete and on destroy.
 */
package com.garberex.mine.ui.chatSettings

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.config.SelectMimeType
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.PictureSelectorUtils
import com.garberex.common.utils.SizeUtils
import com.garberex.common.utils.TelephonyUtil
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.TextureVideoViewOutlineProvider
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityPreferentialZoneVideoBinding
import com.garberex.mine.viewModel.MineViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.qcloud_file.OnProgressCallBack
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/PreferentialZoneVideoActivity")
class PreferentialZoneVideoActivity : BaseActivity<ActivityPreferentialZoneVideoBinding>() {

    override fun getLayoutId() = R.layout.activity_preferential_zone_video

    /**
     * True from the moment openAlbum starts an upload until singleFileData delivers its result;
     * while true, the close button, back press and every click are ignored.
     */
    private var isUpdate = false
    /**
     * Player and its output surface are always set and cleared together, in startPlay and
     * releasePlayer.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var playerSurface: Surface? = null
    /**
     * Remote URL built from the upload result; it is the only value tvConfirm submits, so it stays
     * blank until an upload finishes.
     */
    private var videoUrl = ""
    /**
     * Path of the picked file, preferred by play so the preview works before the upload completes.
     */
    private var localVideoUrl = ""
    /**
     * Passed to the picker as maxSecond and checked again after selection with
     * getLocalVideoDuration.
     */
    private val maxDurationSecond = 20


    override fun init() {
        initImmersionBar(false)
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.run {
                toolbarLine.visibility = View.GONE
                titleBar(clToolbar)
                toolbar.setNavigationIcon(R.drawable.ic_close_white)
                // Mirrors onBackPressed, so the screen cannot be closed mid-upload.
                toolbar.setNavigationOnClickListener {
                    if (isUpdate) {
                        showToast("正在上传视频")
                    }else{
                        finish()
                    }
                }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.run {
            activity = this@PreferentialZoneVideoActivity
            tXCloudVideoView.run {
                // 使用 outline 进行圆角
                outlineProvider = TextureVideoViewOutlineProvider(SizeUtils.dp2px(mContext, 4f))
                clipToOutline = true
            }
        }
    }

    override fun initData() {
        mBinding?.run {
            // Starting state: only the upload prompt shows; delete and play appear once a video is
            // picked.
            tvUpload.visibility = View.VISIBLE
            ivDelete.visibility = View.GONE
            ivPlay.visibility = View.GONE
        }
    }

    override fun initViewModel() {
        mBinding?.run {

            // Playback reuses this loader, posting LoadingInfo(true, true) before play and (false,
            // true) once the player is prepared or fails.
            mViewModel.loadingLiveData.observe(this@PreferentialZoneVideoActivity) {
                if (it.needLoading) {
                    showLoading(it.loading, it.content)
                } else {
                    showLoading(false)
                }
            }

            // The second step of submission: the zone status request is sent only after the chat
            // update succeeds, and failures leave the screen open.
            mViewModel.updateChatData.observe(this@PreferentialZoneVideoActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    mCommonViewModel.requestSetPreferentialZoneStatus(1)
                }
            }

            mCommonViewModel.run {
                loadingLiveData.observe(this@PreferentialZoneVideoActivity) {
                    if (it.needLoading) {
                        showLoading(it.loading)
                    } else {
                        showLoading(false)
                    }
                }

                // Upload finished: clears the upload flag, builds videoUrl by prefixing IMAGE_HTTP
                // to the returned key, and shows delete and play.
                singleFileData.observe(this@PreferentialZoneVideoActivity) {
                    isUpdate = false
                    videoUrl = NetWorkConstants.IMAGE_HTTP + it.key
                    llProgress.visibility = View.GONE
                    tvUpload.visibility = View.GONE
                    ivDelete.visibility = View.VISIBLE
                    ivPlay.visibility = View.VISIBLE
                }

                // The last step posts a null payload to "updateUserDetails" subscribers and then
                // closes.
                setPreferentialZoneData.observe(this@PreferentialZoneVideoActivity){
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        mCommonViewModel.showToast("已提交申请，请等待审核")
                        LiveEventBus.get<Any>("updateUserDetails").post(null)
                        finish()
                    }
                }
            }
        }
    }

    override fun click(view: View) {
        mBinding?.run {
            if (isUpdate) {
                return
            }
            when (view) {
                tvUpload, ivVideo -> {
                    // ivVideo shares this branch but acts only while the upload prompt is visible,
                    // so tapping the thumbnail after a pick does nothing.
                    if (tvUpload.visibility != View.VISIBLE) return
                    RxPermissions(this@PreferentialZoneVideoActivity)
                        .request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .subscribe { granted ->
                            if (granted) {
                                openAlbum()
                            } else {
                                // On denial, listener value 2 opens the app settings; any other
                                // value just dismisses.
                                OpenPermissionDialog(
                                    mContext,
                                    "选择视频需要读取储存卡权限",
                                    listener = {
                                        if (it == 2) {
                                            AppUtil.toSettings(mContext)
                                        }
                                    }).show()
                            }
                        }
                }

                ivDelete -> {
                    // Stops any running preview before the paths are cleared.
                    releasePlayer()

                    videoUrl = ""
                    localVideoUrl = ""

                    Glide.with(mContext)
                        .load("")
                        .into(ivVideo)


                    tvUpload.visibility = View.VISIBLE
                    ivDelete.visibility = View.GONE
                    ivPlay.visibility = View.GONE
                    // Deleting can only happen when no upload is running, because every click is
                    // ignored while isUpdate is set.
                    tXCloudVideoView.visibility = View.GONE
                }

                ivPlay -> {
                    // The local path wins; after a delete both are blank and nothing plays.
                    val urlToPlay = localVideoUrl.ifBlank { videoUrl }
                    if (urlToPlay.isBlank()) return
                    mViewModel.loadingLiveData.postValue(LoadingInfo(true, true))
                    tXCloudVideoView.visibility = View.VISIBLE
                    playVideo(tXCloudVideoView, urlToPlay)
                }

                tvConfirm -> {
                    // Checks the uploaded URL rather than the local path, so a picked but not yet
                    // uploaded video cannot be submitted.
                    if (videoUrl.isBlank()) {
                        showToast("请先上传视频")
                        return
                    }
                    mViewModel.requestUpdateChat(6, videoUrl)
                }


            }
        }
    }

    private fun playVideo(videoView: TextureView, url: String) {
        // Plays at once if the TextureView already has a surface; otherwise it defers until
        // onSurfaceTextureAvailable.
        val surfaceTexture = videoView.surfaceTexture
        if (videoView.isAvailable && surfaceTexture != null) {
            startPlay(videoView, Surface(surfaceTexture), url)
        } else {
            videoView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
                    startPlay(videoView, Surface(st), url)
                }

                override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) = Unit
                override fun onSurfaceTextureUpdated(st: SurfaceTexture) = Unit
                // Returning true lets the TextureView release the SurfaceTexture after the player
                // is freed.
                override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                    releasePlayer()
                    return true
                }
            }
        }
    }

    /**
     * Releases the previous player first, so repeated play taps never keep two players alive.
     */
    private fun startPlay(videoView: TextureView, surface: Surface, url: String) {
        releasePlayer()
        val player = MediaPlayer()
        mediaPlayer = player
        playerSurface = surface
        player.apply {
            try {
                setSurface(surface)
                // Size is reported after preparing; it rescales the view to crop instead of
                // stretch.
                setOnVideoSizeChangedListener { _, w, h -> applyCenterCrop(videoView, w, h) }
                setOnPreparedListener {
                    mViewModel.loadingLiveData.postValue(LoadingInfo(false, true))
                    // prepareAsync leads here; the loader is hidden and then playback starts.
                    it.start()
                }
                setOnErrorListener { _, _, _ ->
                    mViewModel.loadingLiveData.postValue(LoadingInfo(false, true))
                    showToast("视频播放失败")
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call an OnCompletionListener.
                    true
                }
                setDataSource(url)
                prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
                mViewModel.loadingLiveData.postValue(LoadingInfo(false, true))
                showToast("视频播放失败")
                releasePlayer()
            }
        }
    }

    /**
     * A TextureView stretches the video to fill the view, and this matrix corrects that around the
     * centre. Example: a 400x400 view with an 800x400 video gives scale = max(0.5, 1.0) = 1.0, so
     * sx = 800/400 = 2 and sy = 1; the width doubles, the sides are cropped and the 2:1 aspect
     * returns.
     */
    private fun applyCenterCrop(videoView: TextureView, videoWidth: Int, videoHeight: Int) {
        val viewWidth = videoView.width
        val viewHeight = videoView.height
        // Zero sizes before layout or before the size is known would divide by zero.
        if (viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) return
        val scale = maxOf(
            viewWidth.toFloat() / videoWidth,
            viewHeight.toFloat() / videoHeight
        )
        val matrix = Matrix().apply {
            setScale(
                videoWidth * scale / viewWidth,
                videoHeight * scale / viewHeight,
                viewWidth / 2f,
                viewHeight / 2f
            )
        }
        videoView.setTransform(matrix)
    }

    private fun releasePlayer() {
        mediaPlayer?.run {
            // Listeners are cleared first so no late callback reaches a released player;
            // runCatching absorbs errors from a player in a bad state.
            runCatching {
                setOnPreparedListener(null)
                setOnErrorListener(null)
                setOnVideoSizeChangedListener(null)
                reset()
                release()
            }
        }
        mediaPlayer = null
        // The surface is released only after the player stops drawing into it.
        playerSurface?.release()
        playerSurface = null
    }


    private fun openAlbum() {
        PictureSelectorUtils().selectPic(
            activity = this,
            isFullScreen = false,
            chooseMode = SelectMimeType.ofVideo(),
            selectNum = 1,
            isAdd = false,
            isReward = false,
            isCamera = false,
            maxSecond = maxDurationSecond
        ) { result ->
            val media = result.getOrNull(0) ?: return@selectPic
            // Prefers availablePath and falls back to realPath; if both are null the path is blank
            // and the user gets an error toast.
            val videoPath = media.availablePath
                ?: media.realPath
                ?: ""

            if (videoPath.isBlank()) {
                showToast("视频获取失败，请重试")
                return@selectPic
            }

            // An unreadable duration comes back as 0 and passes the check.
            val durationSecond = getLocalVideoDuration(videoPath)
            // Durations are truncated to whole seconds: 20500 ms becomes 20 and passes, while
            // 21000 ms becomes 21 and is rejected.
            if (durationSecond > maxDurationSecond) {
                showToast("视频长度不能超过${maxDurationSecond}秒！")
                return@selectPic
            }

            localVideoUrl = videoPath
            mBinding?.run {

                Glide.with(mContext)
                    .load(videoPath)
                    .into(ivVideo)


                tvUpload.visibility = View.GONE
                ivDelete.visibility = View.VISIBLE
                ivPlay.visibility = View.VISIBLE

                // The flag is set before the upload starts, so no click can slip in between.
                isUpdate = true
                llProgress.visibility = View.VISIBLE
            }

            mCommonViewModel.uploadImage2(
                this,
                videoPath,
                "4",
                false,
                5,
                object : OnProgressCallBack {
                    override fun onProgress(currentSize: Long, totalSize: Long, info: Any?) {
                        runOnUiThread {
                            // Fraction sent: 512 of 1024 bytes gives 0.5, shown as 50; the row
                            // hides at 1, and singleFileData hides it again on completion.
                            val progress = currentSize.toDouble() / totalSize.toDouble()
                            mBinding?.progressBar?.setProgress((progress * 100).toInt())
                            if (progress >= 1) {
                                mBinding?.llProgress?.visibility = View.GONE
                            }
                        }
                    }
                }
            )
        }
    }


    private fun getLocalVideoDuration(videoPath: String): Int {
        return try {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(videoPath)
                    // Duration metadata is in milliseconds, divided by 1000 with integer
                    // truncation; if it is missing the result is 0.
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()
                        ?.div(1000) ?: 0
                } finally {
                    // Releases the retriever even when setDataSource throws; the outer catch then
                    // returns 0.
                    release()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Back is blocked mid-upload, matching the close button.
     */
    override fun onBackPressed() {
        if (isUpdate) {
            showToast("正在上传视频")
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player when the screen goes away, even if it is still playing.
        releasePlayer()
        TelephonyUtil.getInstance().uninitPhoneListener()
    }

    /**
     * Koin resolves both lazily on first access, which is in initViewModel.
     */
    private val mViewModel: MineViewModel by viewModel()
    private val mCommonViewModel: CommonViewModel by viewModel()
}
