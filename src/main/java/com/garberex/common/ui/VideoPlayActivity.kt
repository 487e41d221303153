/*
 * Plays one video address full screen. initView binds a NativeVideoPlayer to the layout's video
 * view, initData starts it, and the player is resumed and paused together with the activity, then
 * released on destroy.
 */
package com.garberex.common.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.common.R
import com.garberex.common.base.BaseActivity
import com.garberex.common.databinding.ActivityVideoPlayBinding
import com.garberex.common.player.NativeVideoPlayer
import com.garberex.common.utils.singleclick.onSingleClick

/** Plays the video at the "result" address full screen; back closes it. */
@Route(path = "/common/VideoPlayActivity")
class VideoPlayActivity : BaseActivity<ActivityVideoPlayBinding>() {
    var mVodPlayer: NativeVideoPlayer? = null

    override fun getLayoutId() = R.layout.activity_video_play

    override fun init() {
        initImmersionBar(false)
    }

    override fun initView() {
        mBinding?.let {
            it.ivBack.onSingleClick { finish() }
            mVodPlayer = NativeVideoPlayer(mContext)
            mVodPlayer?.setPlayerView(it.tXCloudVideoView)
        }
    }

    override fun initData() {
        // Playback starts only if initView has already created the player; otherwise the null-safe
        // call does nothing.
        mVodPlayer?.startVodPlay(intent.getStringExtra("result"))
    }

    override fun onResume() {
        super.onResume()
        mVodPlayer?.resume()
    }

    override fun onPause() {
        super.onPause()
        mVodPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mVodPlayer?.release()
        // Clearing the field after release makes any later lifecycle call on the player a no-op.
        mVodPlayer = null
    }
}
