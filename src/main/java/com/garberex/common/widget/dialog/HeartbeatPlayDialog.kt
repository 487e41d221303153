package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogPlayGiveGiftBinding
import com.garberex.common.support.Constants
import com.garberex.common.widget.giftPlayer.AlphaMode

/*
 * 播放动画弹窗
 */
class HeartbeatPlayDialog(
    context: Context,
    val dismissListener: () -> Unit
) : CallSecureDialog(context, R.style.StDialog) {

    private var mBinding: DialogPlayGiveGiftBinding? = null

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

        /*
        * 不可关闭
        * */
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        mBinding?.let {
            // The flag is set when the dialog is built, not when it is shown, and it is cleared
            // only in the dismiss listener.
            Constants.setGiftPlaying(true)
            it.giftVideoView.setAlphaMode(AlphaMode.LeftAlphaRightColor)
            // A video that can't be played closes the dialog too. The error may come while the
            // dialog is still being built, so the close waits until it is shown.
            it.giftVideoView.setOnErrorListener { _, _, _ ->
                it.giftVideoView.post { dismiss() }
                true
            }
            it.giftVideoView.setVideoFromAssets("heartbeat.mp4")
            // With cancel disabled, only the video ending or failing closes this dialog.
            it.giftVideoView.setOnVideoEndedListener {
                dismiss()
            }
        }
        setOnDismissListener {
            // The listener runs before the gift-playing flag is cleared.
            dismissListener.invoke()
            Constants.setGiftPlaying(false)
        }

    }
}
