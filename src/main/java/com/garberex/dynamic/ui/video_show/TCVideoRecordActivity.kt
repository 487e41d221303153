/*
 * Sets up the status bar for a video recording screen. The binding block inside init is empty, so
 * this screen configures nothing beyond its layout.
 */
package com.garberex.dynamic.ui.video_show

import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.dynamic.R
import com.garberex.dynamic.databinding.ActivityTcvideoRecordBinding

class TCVideoRecordActivity : BaseActivity<ActivityTcvideoRecordBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_tcvideo_record
    }


    override fun init() {
        initImmersionBar()
        // ImmersionBar is initialised here even though no views are adjusted.
        ImmersionBar.with(this).also {
            mBinding?.let { binding ->

            }
        }.init()
    }

}
