/*
 * Lets the user record, play back, delete and save a short voice greeting, while holding a
 * CallMediaGate lease whenever the screen may capture audio. Recording goes through the shared
 * AudioPlayer, whose completion callback feeds recordComplete. Meanwhile a Runnable on a private
 * HandlerThread ticks the elapsed-seconds label. Saving a new local clip closes the lease and
 * starts the upload chain in CommonViewModel; the observers in initViewModel pass the uploaded key
 * to MineViewModel.requestUpdateChat with type 4 and finish on success. finish and onDestroy both
 * run releaseCapture, which tears down the lease, any recording session, the timer thread and
 * playback.
 */
package com.garberex.mine.ui.chatSettings

import com.alibaba.android.arouter.facade.annotation.Route
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.UploadType
import com.garberex.common.call.CallMediaGate
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants
import com.garberex.common.support.myInfo
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.common.widget.giftPlayer.AlphaMode
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityGreetingsAudioBinding
import com.garberex.mine.viewModel.MineViewModel
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.IOException

@Route(path = "/mine/GreetingsVoiceActivity")
class GreetingsVoiceActivity : BaseActivity<ActivityGreetingsAudioBinding>() {

    /**
     * True between the first and second tap on the record button, so the second tap stops the
     * session instead of starting another.
     */
    private var isStartRecord = false
    /**
     * Elapsed whole seconds since showTimeCount started; incremented on the timer thread and read
     * on the UI thread.
     */
    private var mTimeCount = 0
    /**
     * Non-null only while a timer chain is scheduled; showTimeCount checks it to avoid a second
     * chain, and the Runnable reschedules itself only while it is set.
     */
    private var mTimeRunnable: Runnable? = null
    private var mTimeHandlerThread: HandlerThread? = null
    private var mTimeHandler: Handler? = null
    /**
     * Held while this screen may record; null before init succeeds, after a save starts and after
     * releaseCapture, in which case click acquires it again.
     */
    private var captureLease: CallMediaGate.Lease? = null

    override fun getLayoutId() = R.layout.activity_greetings_audio

    override fun init() {
        // The lambda passed to acquire finishes the screen; a null result means capture could not
        // be taken, so the screen closes before any UI setup.
        captureLease = CallMediaGate.acquire(this) {
            finish()
        }
        if (captureLease == null) {
            finish()
            return
        }
        initImmersionBar(false)
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.let {
                it.toolbarLine.visibility = View.GONE
                titleBar(it.clToolbar)
                it.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_close_white)
                    setNavigationOnClickListener {
                        finish()
                    }
                }
                it.tvSure.apply {
                    visibility = View.VISIBLE
                    text = "保存"
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                    onSingleClick {
                        // Saving needs a still-valid lease and a gate that is not busy; otherwise
                        // the tap does nothing.
                        captureLease?.takeIf {
                            it.isValid && !CallMediaGate.isBusy()
                        }?.let {
                            // Only a local recording is uploaded: an empty value or one already
                            // carrying the IM_IMAGE_HTTP prefix is skipped. The lease is closed
                            // first, so a later record tap must acquire a new one.
                            if (audioUrl.isNotEmpty() && !audioUrl.contains(NetWorkConstants.IM_IMAGE_HTTP)) {
                                captureLease?.close()
                                captureLease = null
                                mCommonViewModel.uploadVoice2(this@GreetingsVoiceActivity, audioUrl, UploadType.TYPE_VOICE, true)
                            }
                        }
                    }
                }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.let {
            it.activity = this
            // Timer ticks run on this background looper, which releaseCapture quits.
            mTimeHandlerThread = HandlerThread("time-count-thread").also { thread ->
                thread.start()
                mTimeHandler = Handler(thread.looper)
            }
            it.giftVideoView.apply {
                setAlphaMode(AlphaMode.LeftAlphaRightColor)
                setVideoFromAssets("blind_date_record_audio.mp4")
                // Reloading the asset when it ends makes the animation loop while recording or
                // playing.
                setOnVideoEndedListener {
                    setVideoFromAssets("blind_date_record_audio.mp4")
                }
            }
        }

    }

    override fun initData() {
        mBinding?.let {
            // A null saved voice is treated the same as having none.
            audioUrl = myInfo.sayHiVoice ?: ""
            if (audioUrl.isEmpty()) {
                it.tvTip1.text = "点击话筒开始录制语音介绍"
                it.tvTime.text = ""
                it.ivDelete.visibility = View.GONE
                it.ivPlay.visibility = View.GONE
            } else {
                it.tvTip1.text = "语音介绍"
                it.ivDelete.visibility = View.VISIBLE
                it.ivPlay.visibility = View.VISIBLE
                // A throwaway player used only to read the saved clip's length; it is released in
                // whichever of the prepared, error or IOException paths runs. The duration is in
                // milliseconds, so 65000 shows as 01:05.
                val mediaPlayer = MediaPlayer()
                try {
                    mediaPlayer.setDataSource(audioUrl)
                    mediaPlayer.setOnPreparedListener { mp ->
                        val duration = mp.duration
                        if (duration > 0) {
                            it.tvTime.text = getShowTime(duration / 1000)
                        }
                        mp.release()
                    }
                    mediaPlayer.setOnErrorListener { mp, _, _ ->
                        mp.release()
                        true
                    }
                    mediaPlayer.prepareAsync()
                } catch (e: IOException) {
                    e.printStackTrace()
                    mediaPlayer.release()
                }
            }


        }
    }

    override fun initViewModel() {
        mBinding?.let {
            mViewModel.run {
                loadingLiveData.observe(this@GreetingsVoiceActivity) { uiState ->
                    if (uiState.needLoading) showLoading(uiState.loading) else showLoading(false)
                }
                // Final step of saving or deleting: a successful update notifies listeners of
                // updateChatSayHi and closes the screen.
                updateChatData.observe(this@GreetingsVoiceActivity) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        LiveEventBus.get<Any>("updateChatSayHi").post(null)
                        showToast("修改成功")
                        finish()
                    }
                }
            }
            mCommonViewModel.run {
                loadingLiveData.observe(this@GreetingsVoiceActivity) { uiState ->
                    if (uiState.needLoading) showLoading(uiState.loading) else showLoading(false)
                }
                // On a successful token response the token is stored globally and the plain
                // uploadVoice is called with the same audioUrl.
                qiNiuTokenData.observe(this@GreetingsVoiceActivity) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        Constants.qiNiuToken = it.result?.data ?: ""
                        mCommonViewModel.uploadVoice(audioUrl, UploadType.TYPE_VOICE, true)
                    }
                }
                // The returned key is joined to the IM_IMAGE_HTTP prefix and sent as chat setting
                // type 4, whose result arrives in updateChatData above.
                singleFileData.observe(this@GreetingsVoiceActivity) {
                    mViewModel.requestUpdateChat(4, NetWorkConstants.IM_IMAGE_HTTP + it.key)
                }
            }
        }
    }


    /**
     * Holds the saved remote URL from myInfo, the local path of the last successful recording, or
     * empty after a delete.
     */
    var audioUrl = ""

    override fun click(view: View) {
        mBinding?.let {
            when (view) {
                it.ivRecord -> {
                    // An invalid or missing lease blocks both starting and stopping a recording.
                    if (captureLease == null) {
                        captureLease = CallMediaGate.acquire(this) { finish() }
                    }
                    if (captureLease?.isValid != true) return
                    if (!isStartRecord) {
                        isStartRecord = true
                        it.tvTip1.text = "再次点击话筒停止录制语音介绍"
                        it.giftVideoView.visibility = View.VISIBLE
                        showTimeCount()
                        // The returned id is kept so that stopRecord and cancelRecord address this
                        // session; the callback's success flag goes to recordComplete.
                        recordSession = AudioPlayer.getInstance().startRecordSession {
                            recordComplete(it)
                        }
                    } else {
                        it.tvTip1.text = "点击右上角保存按钮语音介绍"
                        isStartRecord = false
                        AudioPlayer.getInstance().stopRecord(recordSession)
                    }
                }
                it.ivDelete -> {// 删除
                    // Dialog result 2 confirms; the server value is cleared by sending an empty
                    // string for type 4.
                    PublicDialog(mContext) { result ->
                        if (result == 2) {
                            AudioPlayer.getInstance().stopPlay()
                            it.tvTip1.text = ""
                            it.tvTime.text = ""
                            audioUrl = ""
                            it.ivDelete.visibility = View.GONE
                            it.ivPlay.visibility = View.GONE
                            mViewModel.requestUpdateChat(4, "")
                        }
                    }.setTitle("确定删除语音介绍?").show()
                }
                it.ivPlay -> {// 播放
                    it.giftVideoView.visibility = View.VISIBLE
                    // The animation is hidden when AudioPlayer calls back at the end of playback.
                    AudioPlayer.getInstance().startPlay(audioUrl) { _ ->
                        it.giftVideoView.visibility = View.GONE
                    }
                }
            }
        }
    }


    /**
     * Id of the current recording session, reset to 0 by releaseCapture.
     */
    private var recordSession = 0L

    // 录制完成
    private fun recordComplete(success: Boolean) {
        // Completion callbacks that arrive after release or while finishing are ignored.
        if (captureLease?.isValid != true || isFinishing) return
        mBinding?.let {
            it.giftVideoView.visibility = View.GONE
            val duration = AudioPlayer.getInstance().duration
            // The duration is in milliseconds: 0 or a failed result reports failure (code 5), a
            // value under 1000 such as 800 reports too short, and 1000 or more keeps the clip path
            // in audioUrl.
            if (!success || duration == 0) {
                stopAbnormally(5)
                return
            }
            if (duration < 1000) {
                stopAbnormally(4)
            } else {
                stopTimeCount()
                // 录制成功。
                audioUrl = AudioPlayer.getInstance().path
                it.tvTip1.text = "语音介绍"
                it.ivDelete.visibility = View.VISIBLE
                it.ivPlay.visibility = View.VISIBLE
            }
        }
    }

    // 4: recording too short, anything else: recording failed
    private fun stopAbnormally(errorCode: Int) {
        stopTimeCount()
        // The toast is posted to the root view's queue so it runs on the UI thread.
        mBinding?.root?.post {
            if (errorCode == 4) {
                showToast(getString(R.string.say_time_short))
            } else {
                showToast(getString(R.string.record_fail))
            }
        }
    }


    private fun showTimeCount() {
        // An already scheduled chain returns early, so repeated starts do not double the tick
        // rate.
        if (mTimeRunnable != null) {
            return
        }
        mTimeCount = 0
        mBinding?.tvTime?.text = getShowTime(mTimeCount)
        if (mTimeRunnable == null) {
            // Runs on the timer thread: it increments the count, posts the label update to the UI
            // thread, then reschedules itself only if stopTimeCount has not cleared mTimeRunnable.
            mTimeRunnable = Runnable {
                mTimeCount++
                runOnUiThread {
                    mBinding?.tvTime?.text = getShowTime(mTimeCount)
                }
                mTimeRunnable?.let { r -> mTimeHandler?.postDelayed(r, 1000) }
            }
        }
        mTimeHandler?.postDelayed(mTimeRunnable!!, 1000)
    }

    private fun stopTimeCount() {
        if (null != mTimeRunnable) {
            // Removing callbacks drops a pending tick, and the nulling below stops a tick that is
            // already running from rescheduling.
            mTimeHandler?.removeCallbacks(mTimeRunnable!!)
        }
        mTimeRunnable = null
    }

    private fun getShowTime(second: Int): String {
        // Formats whole seconds as mm:ss, e.g. 125 gives 02:05; minutes are not capped, so 6000
        // gives 100:00.
        val s = second % 60
        val m = second / 60
        return String.format("%02d:%02d", m, s)
    }

    override fun finish() {
        // Resources are released before super.finish so recording and playback stop at once;
        // onDestroy repeats releaseCapture, which handles fields that are already cleared.
        releaseCapture()
        super.finish()
    }

    private fun releaseCapture() {
        captureLease?.close()
        captureLease = null
        isStartRecord = false
        AudioPlayer.getInstance().cancelRecord(recordSession)
        recordSession = 0L
        stopTimeCount()
        // The timer is stopped before its thread quits, and quitSafely lets messages already due
        // run first.
        mTimeHandlerThread?.quitSafely()
        mTimeHandlerThread = null
        AudioPlayer.getInstance().stopPlay()
    }

    override fun onDestroy() {
        releaseCapture()
        super.onDestroy()
    }

    /**
     * Koin view models, created lazily on first access in initViewModel or click.
     */
    private val mViewModel by viewModel<MineViewModel>()

    private val mCommonViewModel by viewModel<CommonViewModel>()

}
