/*
 * Plays one video dynamic loaded by the id in the intent, with its author's avatar, name and text
 * shown over it. initView builds the player on the layout's video view. The detail observer starts
 * playing the dynamic's resources URL on success. The lifecycle callbacks resume, pause and
 * finally release that player.
 */
package com.garberex.dynamic.ui.details

import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.player.NativeVideoPlayer
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.dynamic.R
import com.garberex.dynamic.databinding.ActivityDynamicVideoDetailsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A video dynamic (extra "detailsId"): its author and text over its video, played as VideoPlayActivity plays one; back closes it. */
@Route(path = "/dynamic/DynamicVideoDetailsActivity")
class DynamicVideoDetailsActivity : BaseActivity<ActivityDynamicVideoDetailsBinding>() {
    private val mViewModel by viewModel<CommonViewModel>()
    /**
     * mVodPlayer is null before initView and after onDestroy. Every use is null-safe, so calls
     * outside that span do nothing.
     */
    var mVodPlayer: NativeVideoPlayer? = null

    override fun getLayoutId() = R.layout.activity_dynamic_video_details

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
        mViewModel.requestGetDynamicDetail(intent.getIntExtra("detailsId", 0))
    }

    override fun initViewModel() {
        val binding = mBinding ?: return
        mViewModel.dynamicDetailData.observe(this) {
            // A failed or empty load leaves the texts unset and the player idle.
            if (it.dataState != DataState.STATE_SUCCESS) return@observe
            val bean = it.result ?: return@observe
            loadImage(mContext, binding.ivHeader, bean.headPortrait, R.drawable.ic_head_default)
            binding.tvName.text = bean.nickName
            binding.tvContent.text = bean.content
            mVodPlayer?.startVodPlay(bean.resources)
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback follows the activity's visibility: it resumes here and pauses in onPause.
        mVodPlayer?.resume()
    }

    override fun onPause() {
        super.onPause()
        mVodPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mVodPlayer?.release()
        // The reference is cleared after release, so later lifecycle calls skip the released
        // player.
        mVodPlayer = null
    }
}
