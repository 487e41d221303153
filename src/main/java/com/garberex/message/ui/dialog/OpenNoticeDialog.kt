/*
 * Shows a centered dialog with an animation loaded from a bundled SVGA asset and two controls. The
 * open button runs the constructor callback and then closes; the close icon only closes. The asset
 * is decoded asynchronously, and once decoded the animation is attached to the view and played
 * from its first frame.
 */
package com.garberex.message.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.message.R
import com.garberex.message.databinding.DialogOpenNoticeBinding

class OpenNoticeDialog(context: Context,val listener: () -> Unit) : CallSecureDialog(context,
    R.style.StDialog) {

    private var mBinding : DialogOpenNoticeBinding ? = null

    init {
        initViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_open_notice, null, false)
        setContentView(mBinding!!.root)
        val window: Window? = window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
        // Back press and outside taps also close it, without calling the listener.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        mBinding?.apply {
            val parser = SVGAParser(context)
            parser.decodeFromAssets("open_notice.svga", object : SVGAParser.ParseCompletion{
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svga.setVideoItem(videoItem)
                    // Passing true starts playback from frame 0 instead of only showing that
                    // frame.
                    svga.stepToFrame(0, true)
                }

                // A decode error is ignored, which leaves the animation area blank while both
                // buttons still work.
                override fun onError() {}

            })
            tvOpen.onSingleClick {
                listener()
                dismiss()
            }

            ivClose.onSingleClick {
                dismiss()
            }
        }
    }
}
