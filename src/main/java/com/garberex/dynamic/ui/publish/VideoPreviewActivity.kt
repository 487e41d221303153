/*
 * Shows a recorded video for preview before it is published. initView creates a NativeVideoPlayer
 * bound to the layout's video view. initData reads the video path from the launching intent, saves
 * a frame of the video as a cover image, and starts playback. The toolbar's confirm button sends
 * both paths on to the publish route. The lifecycle callbacks pause, resume and release the video
 * view and the player together.
 */
package com.garberex.dynamic.ui.publish

import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.navigation.navigateReplacing
import com.garberex.common.player.NativeVideoPlayer
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.dynamic.R
import com.garberex.dynamic.databinding.ActivityVideoPreviewBinding
import com.tencent.qcloud.tim.uikit.utils.FileUtil

class VideoPreviewActivity : BaseActivity<ActivityVideoPreviewBinding>() {
    /**
     * Created in initView and cleared in onDestroy; every use is a safe call, so any call before
     * creation or after release does nothing.
     */
    private var mVodPlayer: NativeVideoPlayer? = null
    /**
     * Stays empty when the launching intent carries no "mediaPath" extra.
     */
    private var videoPath = ""
    /**
     * Both paths are read when the button is tapped, so the button sends whatever they hold at
     * that moment.
     */
    private var thumbPath = ""

    override fun getLayoutId() = R.layout.activity_video_preview

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.let { binding ->
                binding.toolbarLayout?.let { toolbarLayout ->
                    toolbarLayout.toolbarLine.visibility = View.GONE
                    // Lets ImmersionBar pad the custom toolbar so it sits below the status bar.
                    it.titleBar(toolbarLayout.clToolbar)
                    toolbarLayout.tvTitle.text = "预览"
                    toolbarLayout.toolbar.let { toolbar ->
                        toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
                        toolbar.setNavigationOnClickListener {
                            finish()
                        }
                    }
                    toolbarLayout.tvSure.let { textView ->
                        textView.visibility = View.VISIBLE
                        textView.text = "下一步"
                        textView.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.color_FF2742
                            )
                        )
                        textView.onSingleClick {
                            // Passes the video as "mediaPath" and the cover as "coverPath" to the
                            // publish screen.
                            ARouter.getInstance()
                                .build("/dynamic/PublishDynamicVideoActivity")
                                .withString("mediaPath", videoPath)
                                .withString("coverPath", thumbPath)
                                .navigateReplacing(this@VideoPreviewActivity)
                        }
                    }
                }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.let {
            it.activity = this
            // The player is created only when the binding exists, and is attached to the layout's
            // video view, which renders it.
            mVodPlayer = NativeVideoPlayer(mContext)
            mVodPlayer?.setPlayerView(it.tXCloudVideoView)
        }
    }

    /**
     * 读取视频路径并生成封面
     */
    override fun initData() {
        mBinding?.also {

            // The extras or the intent may be null, so the elvis fallback keeps videoPath
            // non-null.
            intent?.extras?.getString("mediaPath", "").also { name ->
                videoPath = name ?: ""
            }

            // Takes a frame from the video and saves it under "JCamera"; the returned file path
            // becomes the cover. This runs before playback starts.
            FileUtil.saveBitmap(
                "JCamera",
                FileUtil.getVideoThumb(videoPath)
            ).also { path ->
                thumbPath = path
            }

            //开始播放
            mVodPlayer?.startVodPlay(videoPath)
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding?.let {
            it.tXCloudVideoView.onResume()
            mVodPlayer?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        mBinding?.let {
            it.tXCloudVideoView.onPause()
            mVodPlayer?.pause()
        }
    }

    override fun onDestroy() {
        mBinding?.let {
            it.tXCloudVideoView.onDestroy()
            // The player is stopped and nulled before super.onDestroy, so the guarded calls above
            // become no-ops afterwards.
            mVodPlayer?.stopPlay(true)
            mVodPlayer = null
        }

        super.onDestroy()
    }
}
