/*
 * Lets the user record, play back, delete and upload a short voice introduction for their profile.
 * The screen only runs while it holds a lease from CallMediaGate. A record tap asks for
 * permissions and then starts or stops an AudioPlayer record session, while a one-second timer
 * runs on its own HandlerThread. A finished recording is checked for length, uploaded through
 * CommonViewModel, turned into a remote URL and saved through MineViewModel, whose success is
 * broadcast on LiveEventBus. Both finish and onDestroy run releaseCapture, so the lease, record
 * session, timer thread and playback are released on either path.
 */
package com.garberex.mine.ui.personalData

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.UploadType
import com.garberex.common.call.CallMediaGate
import com.garberex.common.call.requestBusinessCapture
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.common.widget.giftPlayer.AlphaMode
import com.garberex.mine.R
import com.garberex.mine.bean.PerfectMyVideoOrAudioBean
import com.garberex.mine.databinding.ActivityBlindDateAudioBinding
import com.garberex.mine.viewModel.MineViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.IOException

@Route(path = "/mine/MyBlindDateAudioActivity")
class PersonalDataAudioActivity : BaseActivity<ActivityBlindDateAudioBinding>() {
    /**
     * Holds the local recording path between recording and upload, and the remote URL after it; an
     * empty string means no voice introduction.
     */
    var audioUrl = ""
    val mViewModel: MineViewModel by viewModel()
    private val mCommonViewModel: CommonViewModel by viewModel()
    /**
     * Null means no lease is held; recordComplete also sets it to null after a good recording, and
     * the next record tap acquires it again.
     */
    private var captureLease: CallMediaGate.Lease? = null
    private var isStartRecord = false
    /**
     * Elapsed seconds; the timer thread increments it and the UI thread reads it.
     */
    private var mTimeCount = 0
    private var mTimeHandler: Handler? = null
    private var mTimeHandlerThread: HandlerThread? = null
    private var mTimeRunnable: Runnable? = null
    /**
     * Id returned by startRecordSession; stopRecord and cancelRecord need it, and releaseCapture
     * resets it to 0.
     */
    private var recordSession = 0L

    override fun getLayoutId() = R.layout.activity_blind_date_audio

    override fun init() {
        // The lambda passed to acquire closes this screen whenever the gate invokes it; a null
        // result closes the screen before any UI setup.
        captureLease = CallMediaGate.acquire(this) { finish() }
        if (captureLease == null) {
            finish()
            return
        }
        initImmersionBar(false)
        ImmersionBar.with(this).run {
            mBinding?.toolbarLayout?.run {
                toolbarLine.visibility = View.GONE
                titleBar(clToolbar)
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_close_white)
                    setNavigationOnClickListener { finish() }
                }
            }
            // Runs on the ImmersionBar receiver, so it applies the bar settings and does not call
            // this activity's init again.
            init()
        }
    }

    override fun initView() {
        mBinding?.run {
            activity = this@PersonalDataAudioActivity
            // Timer ticks run on this thread, not the main thread; if the handler is missing,
            // showTimeCount schedules no ticks.
            mTimeHandlerThread = HandlerThread("time-count-thread").also {
                it.start()
                mTimeHandler = Handler(it.looper)
            }
            giftVideoView.apply {
                setAlphaMode(AlphaMode.LeftAlphaRightColor)
                setVideoFromAssets("blind_date_record_audio.mp4")
                // Loading the asset again when it ends makes the animation loop.
                setOnVideoEndedListener {
                    setVideoFromAssets("blind_date_record_audio.mp4")
                }
            }
        }
    }

    override fun initData() {
        mBinding?.run {
            // This uses let rather than ?.let, so the block also runs when there are no extras; it
            // is then null and audioUrl becomes empty.
            intent?.extras?.getString("result", "").let {
                audioUrl = it ?: ""
                if (it.isNullOrEmpty()) {
                    tvTip1.text = ""
                    tvTime.text = ""
                    ivDelete.visibility = View.GONE
                    ivPlay.visibility = View.GONE
                } else {
                    tvTip1.text = "语音介绍"
                    ivDelete.visibility = View.VISIBLE
                    ivPlay.visibility = View.VISIBLE
                    // The player is used only to read the duration, and finally releases it
                    // whether or not prepare throws.
                    val mediaPlayer = MediaPlayer()
                    try {
                        mediaPlayer.run {
                            setDataSource(audioUrl)
                            prepare()
                            // Duration is in milliseconds, so 65400 becomes 65 seconds and is
                            // shown as 01:05.
                            if (duration > 0) tvTime.text = getShowTime(duration / 1000)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        mediaPlayer.release()
                    }
                }
            }
        }
    }

    override fun initViewModel() {
        mBinding?.run {
            mViewModel.run {
                loadingLiveData.observe(this@PersonalDataAudioActivity) {
                    if (it.needLoading) {
                        showLoading(it.loading)
                    } else {
                        showLoading(false)
                    }
                }
                //修改用户信息
                updateUserDetailData.observe(this@PersonalDataAudioActivity) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // Deletion sends an empty URL, so the success toast appears only when a
                        // new recording was saved.
                        if (!audioUrl.isBlank()) {
                            showToast("修改成功，审核成功后自动替换！")
                        }
                        // Other screens receive type 1 with the current URL, which is empty after
                        // a deletion.
                        LiveEventBus.get(
                            "perfectMyVideoOrAudio",
                            PerfectMyVideoOrAudioBean::class.java
                        ).post(PerfectMyVideoOrAudioBean(1, audioUrl))
                    }
                }
            }
            mCommonViewModel.run {
                loadingLiveData.observe(this@PersonalDataAudioActivity) {
                    if (it.needLoading) {
                        showLoading(it.loading)
                    } else {
                        showLoading(false)
                    }
                }
                qiNiuTokenData.observe(this@PersonalDataAudioActivity) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // Stores the token globally and then uploads audioUrl, which still holds
                        // the local recording path at this point.
                        Constants.qiNiuToken = it.result?.data ?: ""
                        uploadVoice(audioUrl, UploadType.TYPE_VOICE, true)
                    }
                }
                singleFileData.observe(this@PersonalDataAudioActivity) {
                    // The returned key is appended to the base URL, and the result is saved to the
                    // profile; that update's success reaches the observer above.
                    audioUrl = NetWorkConstants.IMAGE_HTTP + it.key
                    mViewModel.requestUpdateUserDetail(audioUrl)
                }
            }
        }
    }

    override fun click(view: View) {
        mBinding?.run {
            when (view) {
                //更换音频
                ivRecord -> {
                    // The lease may have been closed by a good recording, so it is acquired again
                    // here; if acquire returns null, the tap does nothing.
                    if (captureLease == null) {
                        captureLease = CallMediaGate.acquire(this@PersonalDataAudioActivity) { finish() }
                    }
                    val lease = captureLease ?: return
                    if (!lease.isValid) {
                        return
                    }
                    val permissionArray = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                    )
                    // The explanation dialog stays up while the request is pending; it is
                    // dismissed in both subscribe and doFinally, so it also closes when the stream
                    // ends with an error.
                    val permissDialog = PermissionUtils.checkPermissionWithDialog(
                        this@PersonalDataAudioActivity,
                        permissionArray,
                        "存储权限:用于数据缓存和聊天数据的缓存；\n音频权限:用于聊天时发送语音消息和音视频通话时使用。"
                    )
                    // Emits a Boolean; true toggles recording, and false offers to open the
                    // settings.
                    RxPermissions(this@PersonalDataAudioActivity).requestBusinessCapture(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                    ).doFinally {
                            permissDialog?.dismiss()
                        }.subscribe {
                            permissDialog?.dismiss()
                            if (it) {
                                // The first granted tap starts the timer, the animation and a
                                // session; the second tap stops the session, and AudioPlayer then
                                // calls recordComplete.
                                if (!isStartRecord) {
                                    isStartRecord = true
                                    tvTip1.text = "录制中"
                                    giftVideoView.visibility = View.VISIBLE
                                    showTimeCount()
                                    recordSession = AudioPlayer.getInstance().startRecordSession { recordComplete(it) }
                                } else {
                                    isStartRecord = false
                                    // isStartRecord is reset here, but the timer keeps running
                                    // until recordComplete stops it.
                                    AudioPlayer.getInstance().stopRecord(recordSession)
                                }
                            } else {
                                OpenPermissionDialog(
                                    mContext,
                                    "录制音频需要读取储存卡、录音权限"
                                ) {
                                    // Only button code 2 opens the app settings.
                                    if (it == 2) AppUtil.toSettings(mContext)
                                }.show()
                            }
                        }
                }
                //删除音频
                ivDelete -> {
                    // Button code 2 confirms: playback stops, the UI is cleared and an empty URL
                    // is saved, which removes the audio.
                    PublicDialog(mContext) {
                        if (it == 2) {
                            AudioPlayer.getInstance().stopPlay()
                            tvTip1.text = ""
                            tvTime.text = ""
                            audioUrl = ""
                            ivDelete.visibility = View.GONE
                            ivPlay.visibility = View.GONE
                            mViewModel.requestUpdateUserDetail(audioUrl)
                        }
                    }.setTitle("确定删除语音介绍?").show()
                }
                //播放音频
                ivPlay -> {
                    // The animation shows during playback, and the playback completion callback
                    // hides it.
                    giftVideoView.visibility = View.VISIBLE
                    AudioPlayer.getInstance()
                        .startPlay(audioUrl) { giftVideoView.visibility = View.GONE }
                }
            }
        }
    }

    private fun recordComplete(success: Boolean) {
        // The callback can arrive after releaseCapture or while closing, so it is ignored when the
        // lease is gone, invalid or the screen is finishing.
        val lease = captureLease ?: return
        if (!lease.isValid || isFinishing) return
        mBinding?.let {
            it.giftVideoView.visibility = View.GONE
            // Duration is in milliseconds: a failure or 0 gives status 5, 800 gives status 4 (too
            // short), and 3200 is accepted and uploaded.
            val duration = AudioPlayer.getInstance().duration
            if (!success || duration == 0) {
                stopTimeCount()
                stopAbnormally(5)
            } else if (duration < 1000) {
                stopTimeCount()
                stopAbnormally(4)
            } else {
                stopTimeCount()
                //获取录音路径
                audioUrl = AudioPlayer.getInstance().path
                it.tvTip1.text = "语音介绍"
                it.ivDelete.visibility = View.VISIBLE
                it.ivPlay.visibility = View.VISIBLE
                // Closing the lease once a recording is accepted frees the gate during the upload;
                // the record branch acquires it again on the next tap.
                captureLease?.close()
                captureLease = null
                // The upload call that follows delivers its result to singleFileData.
                isStartRecord = false
                //上传语音
                mCommonViewModel.uploadVoice2(this@PersonalDataAudioActivity, audioUrl, UploadType.TYPE_VOICE, true)
            }
        }
    }

    //录音异常退出
    private fun stopAbnormally(status: Int) {
        // Posted to the root view's queue, so the toast runs on the main thread whichever thread
        // delivered the callback.
        mBinding?.root?.post {
            // Status 4 means the recording was too short; every other value shows the generic
            // failure message.
            when (status) {
                4 -> {
                    //录音时长不能小于1秒
                    showToast(getString(R.string.say_time_short))
                }
                else -> {
                    showToast(getString(R.string.record_fail))
                }
            }
        }
    }

    //开始计时
    private fun showTimeCount() {
        // A timer that is already running is not restarted; otherwise the count resets and 00:00
        // shows at once.
        if (mTimeRunnable != null) return
        mTimeCount = 0
        mBinding?.tvTime?.text = getShowTime(mTimeCount)
        if (mTimeRunnable == null) {
            mTimeRunnable = object : Runnable {
                override fun run() {
                    mTimeCount++
                    runOnUiThread {
                        mBinding?.tvTime?.text = getShowTime(mTimeCount)
                    }
                    // Uses the same monitor as stopTimeCount, so a tick already in flight
                    // reschedules only if its runnable is still current; after a stop, it ends the
                    // chain.
                    synchronized(this@PersonalDataAudioActivity) {
                        if (mTimeRunnable === this) mTimeHandler?.postDelayed(this, 1000)
                    }
                }
            }
        }
        // The first tick fires one second after the start.
        if (mTimeRunnable != null && mTimeHandler != null) mTimeHandler!!.postDelayed(
            mTimeRunnable!!,
            1000
        )
    }

    //停止计时
    private fun stopTimeCount() {
        // Removing the callback and setting the field to null under the lock keeps a running tick
        // from posting itself again.
        synchronized(this) {
            if (mTimeRunnable != null && mTimeHandler != null) {
                mTimeHandler!!.removeCallbacks(mTimeRunnable!!)
            }
            mTimeRunnable = null
        }
    }

    /**
     * Converts seconds to mm:ss; for example, 125 gives 02:05, and minutes above 99 print more
     * digits.
     */
    private fun getShowTime(time: Int) =
        String.format("%02d:%02d", time / 60, time % 60)

    override fun finish() {
        // Releasing before super.finish frees the gate and the microphone before the screen
        // closes; onDestroy runs the same release again.
        releaseCapture()
        super.finish()
    }

    private fun releaseCapture() {
        // Every step tolerates a second call: fields that are already null are skipped, and the
        // session id is 0 by then.
        captureLease?.close()
        captureLease = null
        isStartRecord = false
        AudioPlayer.getInstance().cancelRecord(recordSession)
        recordSession = 0L
        // The timer callbacks are removed before the thread is told to quit, so no tick stays
        // queued on it.
        stopTimeCount()
        mTimeHandlerThread?.quitSafely()
        mTimeHandlerThread = null
        AudioPlayer.getInstance().stopPlay()
    }

    override fun onDestroy() {
        releaseCapture()
        super.onDestroy()
    }
}
