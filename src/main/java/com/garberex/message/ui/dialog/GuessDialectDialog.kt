/*
 * Shows a dialog that cannot be cancelled by back press or outside taps, where the user holds a
 * button to record a voice clip, can replay it and types three place names. It then hands the clip
 * path and the three names to the constructor callback. The touch listener on the record button
 * drives one AudioPlayer record session. The session's completion callback, recordComplete, keeps
 * or drops the clip based on its success flag, its duration and the shared mAudioCancel flag.
 * startRecording, stopRecording, stopAbnormally and cancelRecording only change the recording
 * overlay, posting their work to the root view. path stays empty until a clip is accepted, and
 * Send refuses to proceed while it is empty.
 */
package com.garberex.message.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.message.R
import com.garberex.message.databinding.DialogGuessDialectBinding
import com.tencent.qcloud.tim.uikit.component.AudioPlayer

/**
 * The listener receives the accepted clip path and the raw text of the three fields. Only Send
 * calls it, after all four checks pass, just before the dialog closes.
 */
class GuessDialectDialog(context: Context, val sendGussDialectListener:(audioUrl: String, oneCity: String, twoCity: String, threeCity: String) -> Unit) : CallSecureDialog(context,
    R.style.StDialog) {

    private var mVolumeAnim: AnimationDrawable? = null
    private var mBinding : DialogGuessDialectBinding ? = null
    /**
     * Handle returned by startRecordSession and passed to stopRecord and cancelRecord. It is reset
     * to 0 when the session completes or the dialog closes.
     */
    private var mediaRecordSession = 0L
    /**
     * Local path of the last accepted recording. It is empty until recordComplete accepts a clip,
     * and Send checks it before anything else.
     */
    private var path = ""
    private var oneCity = ""
    private var twoCity = ""
    private var threeCity = ""

    init {
        initViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_guess_dialect, null, false)
        setContentView(mBinding!!.root)
        val window: Window? = window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
        // The only ways out are the close icon and Send, and both go through the overridden
        // dismiss that stops recording and playback.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding?.apply {
            ivClose.onSingleClick {
                dismiss()
            }

            llPlay.onSingleClick {
                // Setting the resource again gives a fresh animation drawable, which starts here
                // and stops in the completion callback. Posting to the view keeps that update on
                // the UI thread.
                ivPlay.setImageResource(R.drawable.play_voice_message_black)
                val drawable = ivPlay.drawable as AnimationDrawable
                drawable.start()
                AudioPlayer.getInstance().startPlay(path) {
                    ivPlay.post {
                        drawable.stop()
                        ivPlay.setImageResource(R.drawable.voice_msg_playing_black_3)
                    }
                }
            }

            tvSend.onSingleClick {
                // Checks run in order: the recording first, then each field. The first failure
                // shows a toast and returns without closing.
                if (path.isEmpty()){
                    ToastUtil.show("请先录音")
                    return@onSingleClick
                }
                oneCity = etOne.text.toString()
                twoCity = etTwo.text.toString()
                threeCity = etThree.text.toString()
                if (oneCity.isEmpty()){
                    ToastUtil.show("请设置第一个地区")
                    return@onSingleClick
                }
                if (twoCity.isEmpty()){
                    ToastUtil.show("请设置第二个地区")
                    return@onSingleClick
                }
                if (threeCity.isEmpty()){
                    ToastUtil.show("请设置第三个地区")
                    return@onSingleClick
                }
                sendGussDialectListener(path, oneCity ,twoCity, threeCity)
                dismiss()
            }
        }

        mBinding?.let {
            it.llRecord.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Set true before starting, so the first move that stays in range takes
                        // the else branch and re-posts the recording overlay.
                        mAudioCancel = true
                        mStartRecordY = event.y
                        startRecording()
                        it.tvRecord.text = context.getString(R.string.release_end)
                        // The session starts after the overlay is posted, with recordComplete as
                        // its completion callback.
                        mediaRecordSession =
                            AudioPlayer.getInstance().startRecordSession(this::recordComplete)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Sliding up more than 100px cancels the recording
                        if (event.y - mStartRecordY < -100) {
                            // Example: press at y=400 and move to y=280 gives -120, below -100, so
                            // the cancel overlay shows. At y=320 the difference is -80 and the
                            // recording overlay returns.
                            mAudioCancel = true
                            cancelRecording()
                        } else {
                            if (mAudioCancel) {
                                startRecording()
                            }
                            mAudioCancel = false
                        }
                        it.tvRecord.text = context.getString(R.string.release_end)
                    }

                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> {

                        // The release position decides cancellation, overriding whatever the last
                        // move set. It is set before stopRecord because recordComplete reads this
                        // flag when the session reports back.
                        mAudioCancel = event.y - mStartRecordY < -100
                        stopRecording()
                        AudioPlayer.getInstance().stopRecord(mediaRecordSession)
                        it.tvRecord.text = context.getString(R.string.hold_say)
                    }
                }
                // Returning false leaves the event unconsumed, so the view still receives it.
                false
            }
        }
    }

    /**
     * Shared by the touch listener and recordComplete: true means a finished clip is discarded
     * rather than kept.
     */
    private var mAudioCancel = false
    /**
     * Y of the initial press, used as the reference for the slide-up threshold.
     */
    private var mStartRecordY = 0f

    private fun recordComplete(success: Boolean) {
        // The session is over whatever the outcome, so the handle is cleared before any early
        // return.
        mediaRecordSession = 0
        val duration = AudioPlayer.getInstance().duration
        // Failure and zero duration are checked before the cancel flag, so a failed clip shows the
        // failure message even if the user slid away.
        if (!success || duration == 0) {
            stopAbnormally(5)
            return
        }
        if (mAudioCancel) {
            cancelRecording()
            return
        }
        // Example: a duration of 800 is below 1000, so the clip is rejected with the too-short
        // message and path is left unchanged.
        if (duration < 1000) {
            stopAbnormally(4)
            return
        }
        // This is the only place path is assigned. The record button is then hidden and the play
        // area shown, so no second clip can be recorded in this dialog.
        path = AudioPlayer.getInstance().path
        val mBinding = mBinding
        if (mBinding != null) {
            mBinding.llPlay.setVisibility(View.VISIBLE)
            mBinding.llRecord.setVisibility(View.GONE)
            mBinding.mRecordingGroup.setVisibility(View.GONE)
        }
        stopRecording()
    }

    private fun startRecording() {
        // Any playback is stopped first so replay and recording do not overlap.
        mBinding?.root?.post {
            AudioPlayer.getInstance().stopPlay()
            mBinding!!.mRecordingGroup.visibility = View.VISIBLE
            mBinding!!.mRecordingIcon.setImageResource(R.drawable.recording_volume)
            mVolumeAnim = mBinding!!.mRecordingIcon.drawable as AnimationDrawable
            mVolumeAnim?.start()
            mBinding!!.mRecordingTips.setTextColor(Color.WHITE)
            mBinding!!.mRecordingTips.text = context.getString(R.string.down_cancle_send)
        }
    }

    private fun stopRecording() {
        // Hiding is delayed by 500 ms so the last overlay state stays visible briefly.
        mBinding?.root?.postDelayed({
            if (mVolumeAnim != null) mVolumeAnim?.stop()
            mBinding!!.mRecordingGroup.visibility = View.GONE
        }, 500)
    }

    // reason 4: recording too short; anything else: recording failed
    private fun stopAbnormally(reason: Int) {
        mBinding?.root?.post {
            if (mVolumeAnim != null) mVolumeAnim?.stop()
            mBinding!!.mRecordingIcon.setImageResource(R.drawable.ic_volume_dialog_length_short)
            mBinding!!.mRecordingTips.setTextColor(Color.WHITE)
            if (reason == 4) mBinding!!.mRecordingTips.text = context.getString(R.string.say_time_short) else mBinding!!.mRecordingTips.text = context.getString(R.string.record_fail)
        }
        // The failure icon and text stay on screen for one second before the overlay is hidden.
        mBinding?.root?.postDelayed(
            {
                mBinding!!.mRecordingGroup.visibility = View.GONE
            },
            1000
        )
    }

    private fun cancelRecording() {
        // Only the overlay changes here; the record session keeps running until the finger is
        // released.
        mBinding?.root?.post {
            mBinding!!.mRecordingIcon.setImageResource(R.drawable.ic_volume_dialog_cancel)
            mBinding!!.mRecordingTips.text =
                context.getString(R.string.up_cancle_send)
        }
    }

    override fun dismiss() {
        // Cancels any unfinished session (the handle is 0 once one has completed) and stops
        // playback, so every way of closing releases the recorder and player.
        AudioPlayer.getInstance().cancelRecord(mediaRecordSession)
        mediaRecordSession = 0
        AudioPlayer.getInstance().stopPlay()
        super.dismiss()
    }
}
