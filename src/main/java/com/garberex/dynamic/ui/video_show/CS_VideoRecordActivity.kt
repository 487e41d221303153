/*
 * Previews the front camera through a GPU effect pipeline with beauty rendering and records up to
 * 15 seconds of H.264 video plus microphone audio into a fresh MP4 in the external cache, then
 * posts the file path on the "finishRecordVideo" event and closes. Capture runs only while a
 * CallMediaGate lease is held; losing it runs cancelCaptureForCall, which tears everything down
 * and deletes the unsubmitted file. Camera and microphone open in surfaceCreated. Camera frames
 * reach cameraVideoOutput, which draws the beauty texture to the preview and, while recording, to
 * the encoder. Audio buffers reach audioRecordOutput. Volatile flags gate these callbacks, so
 * startRecord works only after the surface has opened the hardware.
 */
package com.garberex.dynamic.ui.video_show

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.Log
import android.view.SurfaceHolder
import android.view.View

import androidx.core.app.ActivityCompat

import com.aiyaapp.aiya.AYCameraEffectHandler
import com.aiyaapp.aiya.AYPreviewView
import com.aiyaapp.aiya.GPUImage.AYGPUImageConstants
import com.aiyaapp.aiya.GPUImage.AYGPUImageEGLContext
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tormeria.beauty.utils.BeautyEngineSlot
import com.tormeria.beauty.utils.MhDataManager
import com.garberex.common.base.BaseActivity
import com.garberex.common.call.CallMediaGate
import com.garberex.common.widget.videorecord.audio.AYAudioRecordListener
import com.garberex.common.widget.videorecord.audio.AYAudioRecordWrap
import com.garberex.common.widget.videorecord.codec.AYMediaCodec
import com.garberex.common.widget.videorecord.codec.AYMediaCodecHelper
import com.garberex.common.widget.videorecord.interfaces.IRecordButton
import com.garberex.common.widget.videorecord.video.AYCameraPreviewListener
import com.garberex.common.widget.videorecord.video.AYCameraPreviewWrap
import com.garberex.dynamic.R
import com.garberex.dynamic.databinding.ActivityCsVideoRecordBinding

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Implements the surface, camera-frame and audio-buffer callbacks itself, so the preview surface
 * drives when hardware opens and closes.
 */
@Route(path = "/dynamic/CS_VideoRecordActivity")
class CS_VideoRecordActivity : BaseActivity<ActivityCsVideoRecordBinding>(), SurfaceHolder.Callback,
    AYCameraPreviewListener, AYAudioRecordListener {

    val BACK_CAMERA_ID: Int = 0
    val FRONT_CAMERA_ID: Int = 1
    /**
     * Passed straight to Camera.open, so these two values are camera indices; only the front index
     * is opened on the shown paths.
     */
    var mCurrentCameraID = FRONT_CAMERA_ID// 当前相机标志

    var camera: Camera? = null
    var cameraPreviewWrap: AYCameraPreviewWrap? = null
    var audioRecord: AudioRecord? = null
    var audioRecordWrap: AYAudioRecordWrap? = null
    private var eglContext: AYGPUImageEGLContext? = null
    private var rootEglSurface: SurfaceTexture? = null
    var surfaceView: AYPreviewView? = null

    var effectHandler: AYCameraEffectHandler? = null

    /**
     * True only between a successful surfaceCreated and surfaceDestroyed or cancellation; both
     * capture callbacks drop their input while it is false.
     */
    @Volatile
    private var captureSurfaceActive = false
    @Volatile
    private var captureCancelled = false
    /**
     * Frames keep arriving after the auto-stop is posted, so this keeps the limit check from
     * queuing stopRecord once per frame.
     */
    @Volatile
    private var completionQueued = false
    @Volatile
    private var beautyCapture: BeautyEngineSlot.Lease? = null
    /**
     * Null when CallMediaGate refused the request or after it has been closed; every capture path
     * checks isValid before doing work.
     */
    private var captureLease: CallMediaGate.Lease? = null

    var mediaCodec: AYMediaCodec? = null

    private var path: String? = null
    private var recordingFile: File? = null
    /**
     * Set when a temporary file is created; onDestroy and cancellation delete that file unless
     * submitted shows its path was handed on.
     */
    private var ownsTemporaryVideo = false
    private var submitted = false
    /**
     * Stays empty until stopRecord copies the recording file path, and exportVideoInfo refuses a
     * blank path.
     */
    private var videoPath: String = ""

    val audioSampleRate = 16000;
    /**
     * A stereo mask makes AudioRecord.channelCount report 2, and startMediaCodec passes that count
     * to the audio encoder.
     */
    val audioChannel = AudioFormat.CHANNEL_IN_STEREO;
    val audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    val audioBitrate = 128 * 1024;

    /**
     * Checked against the device's AVC encoder limits in startMediaCodec; 4 * 1024 * 1024 is
     * 4,194,304 bits per second.
     */
    val videoWidth = 1280;
    val videoHeight = 720;
    val videoFrameRate = 30;
    val videoBitrate = 4 * 1024 * 1024;
    val videoIFrameInterval = 1;


    /**
     * Frames and PCM are written to the encoder only while the matching configure call has
     * returned true.
     */
    var audioCodecConfigResult = false;
    var videoCodecConfigResult = false;

    var isRecording = false;
    /**
     * Camera timestamp of the first frame seen while recording; zero means not yet captured.
     */
    var startTimeTag: Long = 0
    var videoDurationValue: Double = 0.0
    /**
     * Refreshed on every frame and handed to the encoder only when a recording starts.
     */
    private var videoFrameDelayTime: Long = 0;

    var timeUnit: Long = 1000000000//单位是纳秒，所以是10的9次方，1秒

    /**
     * Length cap in seconds, used both for the auto-stop and for the countdown label.
     */
    private var videoDuration = 15.0f

    /**
     * If no lease is granted, captureCancelled is set first so any surface or record callback that
     * still fires returns at once, then the screen closes.
     */
    override fun init() {
        captureLease = CallMediaGate.acquire(this) {
            cancelCaptureForCall()
        }
        if (captureLease == null) {
            captureCancelled = true
            finish()
            return
        }
        initImmersionBar()
        ImmersionBar.with(this).init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cs_video_record
    }

    override fun initView() {
        super.initView()

        mBinding?.apply {
            setActivity(this@CS_VideoRecordActivity)
            // The EGL context is bound to a placeholder SurfaceTexture that serves as its root
            // window; releaseBeautyCapture binds it again, and onDestroy destroys it on the render
            // thread.
            eglContext = AYGPUImageEGLContext()
            rootEglSurface = SurfaceTexture(0).also { texture ->
                eglContext?.initWithEGLWindow(texture)
            }
            surfaceView = preview
            surfaceView?.setEglContext(eglContext)
            surfaceView?.setContentMode(AYGPUImageConstants.AYGPUImageContentMode.kAYGPUImageScaleAspectFill)
            surfaceView?.holder?.addCallback(this@CS_VideoRecordActivity)
        }

        mBinding?.recordButton?.apply {
            setCurrentRecordMode(2)
            // 设置回调监听
            setOnRecordButtonListener(object : IRecordButton.OnRecordButtonListener {

                override fun onRecordStart() {
                    this@CS_VideoRecordActivity.startRecord()//开始录制
                }

                // Below 5 s the toast shows and recording continues. At 5 s or more it taps Next,
                // which stops while recording: 3.2 s gives the toast, 6.0 s stops.
                override fun onRecordPause() {
                    if (videoDurationValue < 5.0) {
                        showToast("录制时间不能小于5秒")
                    } else {
                        mBinding?.tvNextVr?.performClick()   //点击下一步
                    }
                }

                override fun onTakePhoto() {

                }

                override fun onDeleteParts(
                    currentPartsCount: Int,
                    currentProgress: Long
                ) {

                }
            })
        }

    }


    override fun initData() {
        super.initData()
    }

    /**
     * Next stops an active recording, which also exports; otherwise it exports a path already
     * recorded. The beauty button opens the panel, and tapping the preview hides it.
     */
    override fun click(view: View) {
        super.click(view)
        if (view == mBinding?.tvNextVr) {
            if (isRecording) {
                stopRecord()
            } else {
                exportVideoInfo()
            }
        } else if (view == mBinding?.layoutBeauty) {
            mBinding?.beautyMhui?.visibility = View.VISIBLE

        }else if(view == mBinding?.preview){
            mBinding?.beautyMhui?.visibility = View.GONE
        }
    }

    private fun exportVideoInfo() {
        if (captureCancelled || captureLease?.isValid != true) return
        if (videoPath.isBlank()) {
            showToast("录制视频出错，请退出后重新录制！")
            return
        }
        // Marked before finish so onDestroy keeps the file for the event's receiver.
        submitted = true
        LiveEventBus.get<Any>("finishRecordVideo")
            .post(videoPath)

        finish()
    }

    override fun cameraVideoOutput(
        textureId: Int,
        width: Int,
        height: Int,
        timeStamp: Long,
        cameraPreviewTextureFrameDelayTime: Long
    ) {
        // Rendering stops entirely, not just encoding, once the surface is gone, the call gate has
        // taken over or the activity is closing.
        if (!captureSurfaceActive || captureCancelled || captureLease?.isValid != true || isFinishing || isDestroyed) {
            return
        }
        val startCostTime = SystemClock.elapsedRealtime();
        Log.d(
            "videorecords",
            "videoFrameDelayTime:" + videoFrameDelayTime + " timeStamp:" + timeStamp + "  frameDelay：" + cameraPreviewTextureFrameDelayTime
        );
        if (isRecording) {
            // The first frame after recording starts fixes the time origin, so the duration counts
            // from that frame, not from the button press.
            if (startTimeTag <= 0) startTimeTag = timeStamp
        }

        if (startTimeTag > 0&&isRecording) {
            // Timestamps are nanoseconds, so a 6,500,000,000 ns difference gives 6.5 seconds.
            videoDurationValue = ((timeStamp - startTimeTag) * 1.0 / (timeUnit * 1.0))
            Log.d(
                "CS_VideoRecordActivity",
                "startTimeTag:" + startTimeTag + "  录制时间:" + videoDurationValue + "  "
            )
            Log.d(
                "CS_VideoRecordActivity",
                "time1 :" + (((timeStamp - (startTimeTag)))) + "  " + "time2 :" + (timeUnit / 3) + "  "
            )
            showProgressUI(timeStamp - (startTimeTag))

            if (videoDurationValue >= videoDuration && !completionQueued) {
                completionQueued = true
                // The stop is sent to the UI thread because stopRecord finishes the activity and
                // touches views.
                runOnUiThread {
                    stopRecord()
                }
            }
        }


        // The same beauty texture feeds both the preview and the encoder, so the recording shows
        // the same processing as the screen.
        val beautyTexture = MhDataManager.getInstance().render(
            beautyCapture,
            textureId,
            width,
            height
        )
        surfaceView!!.render(beautyTexture, width, height)
        // Sum of this frame's render time and the camera's reported texture delay.
        videoFrameDelayTime =
            SystemClock.elapsedRealtime() - startCostTime + cameraPreviewTextureFrameDelayTime
        mediaCodec?.apply {
            if (videoCodecConfigResult) {
                writeImageTexture(beautyTexture, width, height, timeStamp)
            }
        }
    }

    /**
     * The parameter is elapsed nanoseconds, not seconds. Long division truncates: 7,400,000,000 /
     * 1,000,000,000 is 7, so the label reads "8.0秒" and progress is 7 / 15 * 100 ≈ 46.7.
     */
    private fun showProgressUI(videoDurationValue: Long) {
        runOnUiThread {
            Log.d("CS_VideoRecordActivity--11", "showProgressUI videoDurationValue :" + videoDurationValue+"  ")
            var times = (videoDurationValue/timeUnit*1.0)
            if (times>videoDuration){
                times = videoDuration.toDouble()
            }
            mBinding?.apply {
                recordProgressTime.text="${videoDuration-times}秒"
            }
            val progress = (videoDurationValue / timeUnit) / videoDuration * 100f
            mBinding?.apply {
                recordButton.setProgress(progress)
            }

            // From 5 whole seconds the button may end the recording; below that ending is
            // disabled. Both branches make the countdown visible.
            if (times>=5.0){
                mBinding?.tvPhotoStateVr?.text = "结束"
                mBinding?.recordButton?.setmIsAllowOver(true)
                val isVisibleIsOnShow = mBinding?.recordProgressTime?.visibility == View.VISIBLE
                if (!isVisibleIsOnShow)mBinding?.recordProgressTime?.visibility=View.VISIBLE
            }else{
                mBinding?.tvPhotoStateVr?.text = ""
                mBinding?.recordButton?.setmIsAllowOver(false)
                val isVisibleIsOnShow = mBinding?.recordProgressTime?.visibility == View.VISIBLE
                if (!isVisibleIsOnShow)mBinding?.recordProgressTime?.visibility=View.VISIBLE
            }

        }


    }

    override fun audioRecordOutput(byteBuffer: ByteBuffer, timestamp: Long) {
        // Unlike the frame callback, this does not check the activity's finishing state.
        if (!captureSurfaceActive || captureCancelled || captureLease?.isValid != true) return

        mediaCodec?.apply {
            if (audioCodecConfigResult) {
                writePCMByteBuffer(byteBuffer, timestamp)
            }
        }
    }

    /**
     * Permissions are only checked here, never requested; if either is missing nothing opens and
     * startRecord stays blocked because audioRecord is null.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (isFinishing || isDestroyed || captureCancelled || captureLease?.isValid != true ||
            CallMediaGate.isBusy()
        ) return
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // The beauty capture is taken before the active flag is raised, so frames pass
        // beautyCapture to render only after the capture exists.
        beautyCapture = MhDataManager.getInstance().beginCapture(applicationContext)
        captureSurfaceActive = true
        openHardware()
        effectHandler = AYCameraEffectHandler(applicationContext, eglContext)
        // A failed filter image load is only logged; the intensities below are still applied.
        try {
            //系统资源中的filter图片
            effectHandler!!.setStyle(
                applicationContext.assets.open(
                    "FilterResources/filter/41微光.JPG"
                ).use { BitmapFactory.decodeStream(it) }
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }

        //美颜参数
        effectHandler!!.setIntensityOfBeauty(0.6f)

        //滤镜参数
        effectHandler?.setIntensityOfStyle(0.6f)

        //饱和度参数
        effectHandler?.setIntensityOfSaturation(1.0f)

        //亮度参数
        effectHandler?.setIntensityOfBrightness(1.0f)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    /**
     * Stops camera and microphone and releases the beauty capture, but leaves any running encoder
     * to stopRecord or onDestroy.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        captureSurfaceActive = false
        closeHardware()
        releaseBeautyCapture()
        effectHandler?.destroy()
        effectHandler = null
    }

    /**
     * Always opens the front camera. If audio permission is missing it returns with the camera
     * already previewing and audioRecord still null.
     */
    private fun openHardware() {
        Log.d(TAG, "打开前置相机");
        openFrontCamera();

        Log.d(TAG, "打开麦克风");
        val buffSize = AudioRecord.getMinBufferSize(
            audioSampleRate,
            audioChannel,
            audioFormat
        );
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return;
        }
        this.audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            audioSampleRate,
            audioChannel,
            audioFormat,
            buffSize
        );
        // closeHardware clears the wrapper, so each reopen builds a new wrapper around the new
        // AudioRecord.
        if (audioRecordWrap == null) {
            this.audioRecordWrap = AYAudioRecordWrap(audioRecord, buffSize);
            audioRecordWrap!!.setAudioRecordListener(this);
        }
        audioRecordWrap!!.startRecording();
    }

    /**
     * Releases any open camera first; an existing preview wrapper is kept and given the new camera
     * instead of being rebuilt.
     */
    private fun openFrontCamera() {
        if (camera != null) {
            camera!!.release();
            camera = null;
        }
        mCurrentCameraID = FRONT_CAMERA_ID;
        camera = Camera.open(mCurrentCameraID);
        if (cameraPreviewWrap == null) {
            cameraPreviewWrap = AYCameraPreviewWrap(camera, eglContext)
            cameraPreviewWrap!!.setPreviewListener(this)
        } else {
            cameraPreviewWrap!!.setCamera(camera)
        }
        cameraPreviewWrap!!.setCameraSize(1920, 1080);
        cameraPreviewWrap!!.setRotateMode(
            AYGPUImageConstants.AYGPUImageRotationMode.kAYGPUImageRotateRight
        )
        cameraPreviewWrap!!.startPreview();
    }

    /**
     * Same sequence as the front camera, except the rotation adds a horizontal flip.
     */
    private fun openBackCamera() {
        if (camera != null) {
            camera!!.release();
            camera = null;
        }
        Log.d(TAG, "打开后置相机");
        mCurrentCameraID = BACK_CAMERA_ID;
        camera = Camera.open(mCurrentCameraID);

        if (cameraPreviewWrap == null) {
            cameraPreviewWrap = AYCameraPreviewWrap(camera, eglContext)
            cameraPreviewWrap!!.setPreviewListener(this);
        } else {
            cameraPreviewWrap!!.setCamera(camera)
        }
        cameraPreviewWrap!!.setCameraSize(1920, 1080);
        cameraPreviewWrap!!.setRotateMode(
            AYGPUImageConstants.AYGPUImageRotationMode.kAYGPUImageRotateRightFlipHorizontal

        );
        cameraPreviewWrap!!.startPreview();
    }

    /**
     * Each half runs only when its device is non-null and clears its fields, so a second call does
     * nothing.
     */
    private fun closeHardware() {
        if (camera != null) {
            Log.d(TAG, "关闭相机");
            cameraPreviewWrap!!.stopPreview();
            cameraPreviewWrap = null;
            camera!!.release();
            camera = null;
        }

        if (audioRecord != null) {
            Log.d(TAG, "关闭麦克风");
            audioRecordWrap!!.stop();
            audioRecordWrap = null;
            audioRecord!!.release();
            audioRecord = null;
        }
    }

    fun startRecord() {
        // A null audioRecord means the hardware is not open yet; a non-null mediaCodec means a
        // session is already running.
        if (isRecording || mediaCodec != null || captureCancelled || audioRecord == null ||
            captureLease?.isValid != true || CallMediaGate.isBusy()
        ) return;
        startMediaCodec();
    }

    fun stopRecord() {
        if (captureCancelled || captureLease?.isValid != true) return
        // The beauty capture is released before the encoder closes, so later frames pass a null
        // capture to render.
        releaseBeautyCapture()
        isRecording = false;
        closeMediaCodec();
        videoCodecConfigResult = false;
        audioCodecConfigResult = false;
        videoPath = recordingFile?.absolutePath.orEmpty()
        Log.d(TAG, "录完了 $videoPath")

        exportVideoInfo()

    }

    /**
     * If the encoder limits are too small it returns before isRecording is set, so nothing records
     * and no file is created.
     */
    private fun startMediaCodec() {
        val avcSupportedFormatInfo = AYMediaCodecHelper.getAvcSupportedFormatInfo();
        if (videoWidth > avcSupportedFormatInfo.maxWidth) {
            Log.d(TAG, "不支持编码 视频宽度");
            return;
        }
        if (videoHeight > avcSupportedFormatInfo.maxHeight) {
            Log.d(TAG, "不支持硬编码 视频高度");
            return;
        }
        if (videoBitrate > avcSupportedFormatInfo.bitRate) {
            Log.d(TAG, "不支持硬编码 视频码率");
            return;
        }
        if (videoFrameRate > avcSupportedFormatInfo.fps) {
            Log.d(TAG, "不支持硬编码 视频帧率");
            return;
        }
        isRecording = true;

        videoPath = ""
        // A new random name each time keeps one recording from overwriting another.
        recordingFile = File(externalCacheDir, "capture_${UUID.randomUUID()}.mp4")
        ownsTemporaryVideo = true
        val absolutePath = recordingFile!!.absolutePath
        mediaCodec =
            AYMediaCodec(absolutePath, 2);
        mediaCodec!!.setEglContext(eglContext);
        mediaCodec!!.setContentMode(
            AYGPUImageConstants.AYGPUImageContentMode.kAYGPUImageScaleAspectFill);
        mediaCodec!!.setVideoFrameDelayTime(videoFrameDelayTime);
        // Both configure results are stored but neither cancels the recording on failure; only the
        // matching writes are skipped.
        audioCodecConfigResult = mediaCodec!!.configureAudioCodecAndStart(
            audioBitrate,
            audioSampleRate,
            audioRecord!!.channelCount
        );
        videoCodecConfigResult = mediaCodec!!.configureVideoCodecAndStart(
            videoWidth,
            videoHeight,
            videoBitrate,
            videoFrameRate,
            videoIFrameInterval
        );
    }

    /**
     * The field is cleared before finish so callbacks that read it afterwards skip writing.
     */
    private fun closeMediaCodec() {
        if (null != mediaCodec) {
            Log.d(TAG, "关闭编码器");
            val codec = mediaCodec;
            mediaCodec = null;
            codec?.finish();
        }
    }

    /**
     * The lease is closed and flags dropped first so callbacks stop, then devices, beauty capture
     * and encoder close, and the EGL root window is destroyed last on the render thread before
     * super.
     */
    override fun onDestroy() {
        captureLease?.close()
        captureLease = null
        captureSurfaceActive = false
        closeHardware()
        releaseBeautyCapture()
        isRecording = false
        closeMediaCodec()
        videoCodecConfigResult = false
        audioCodecConfigResult = false
        if (ownsTemporaryVideo && !submitted) {
            recordingFile?.delete()
        }
        effectHandler?.destroy()
        effectHandler = null
        val surface = rootEglSurface
        rootEglSurface = null
        if (surface != null) {
            eglContext?.syncRunOnRenderThread {
                eglContext?.destroyEGLWindow(surface)
                surface.release()
            }
        }
        super.onDestroy()
    }

    /**
     * Run by the lease callback when the call gate takes the media. The captureCancelled check
     * lets it run once, and clearing videoPath makes exportVideoInfo refuse afterwards.
     */
    private fun cancelCaptureForCall() {
        if (captureCancelled) return
        captureCancelled = true
        captureSurfaceActive = false
        isRecording = false
        closeHardware()
        closeMediaCodec()
        videoCodecConfigResult = false
        audioCodecConfigResult = false
        releaseBeautyCapture()
        if (ownsTemporaryVideo && !submitted) {
            recordingFile?.delete()
        }
        recordingFile = null
        ownsTemporaryVideo = false
        videoPath = ""
        captureLease?.close()
        captureLease = null
        finish()
    }

    private fun releaseBeautyCapture() {
        // Clearing the field first means a second call returns at once; without an EGL context the
        // capture is released on the calling thread.
        val capture = beautyCapture ?: return
        beautyCapture = null
        val context = eglContext
        if (context != null) {
            // 释放需在渲染线程、绑定根 EGL 表面后进行
            context.syncRunOnRenderThread {
                rootEglSurface?.let(context::bindEGLWindow)
                context.makeCurrent()
                MhDataManager.getInstance().releaseCapture(capture)
            }
        } else {
            MhDataManager.getInstance().releaseCapture(capture)
        }
    }

}
