/*
 * Feeds raw PCM chunks and rendered GL frames into AAC and H.264 encoders and moves their output
 * into one shared MPEG-4 muxer. Audio is copied into the encoder's input buffers. Video is drawn
 * onto an EGL window surface made over the encoder's input surface, which is switched in on the
 * render thread and then switched back. After each write, drain pulls the ready output, registers
 * a track when its format appears and starts the muxer once trackCount formats have arrived. Call
 * a configure method first, then the write methods, then finish; audioLock, videoLock and
 * muxerLock serialize each stream and the shared muxer state.
 */
package com.garberex.common.widget.videorecord.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import com.aiyaapp.aiya.GPUImage.AYGPUImageConstants;
import com.aiyaapp.aiya.GPUImage.AYGPUImageEGLContext;
import com.garberex.common.widget.videorecord.TextureDrawer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes PCM audio (AAC) and GL textures (H.264, through the encoder's input surface) into one
 * MP4 file. The muxer starts once every expected track has its format; samples produced before
 * that are dropped. Timestamps are nanoseconds and are counted from the first one written.
 */
public class AYMediaCodec {

    /**
     * How long each dequeue of an input or output buffer waits, in microseconds, which is 10 ms.
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * Number of track formats that must be added before the muxer starts, for example 2 when both
     * encoders run and 1 for a single stream.
     */
    private final int trackCount;
    private final MediaMuxer muxer;
    private final Object muxerLock = new Object();
    /**
     * Counts the formats added so far; it is guarded by muxerLock together with muxerStarted and
     * baseTimestamp.
     */
    private int addedTracks;
    private boolean muxerStarted;

    private MediaCodec audioCodec;
    /**
     * Muxer track index of the audio stream, -1 until its output format arrives; drain writes
     * nothing while the track is below zero.
     */
    private int audioTrack = -1;
    private final Object audioLock = new Object();

    private MediaCodec videoCodec;
    /**
     * Muxer track index of the video stream, -1 until the encoder reports its format.
     */
    private int videoTrack = -1;
    private final Object videoLock = new Object();
    /**
     * The video encoder reads its frames from this surface; writeImageTexture builds an EGL window
     * surface on it when the first frame arrives.
     */
    private Surface inputSurface;
    /**
     * The display the encoder surface was created on, kept so that finish can destroy the surface.
     */
    private EGLDisplay eglDisplay;
    private EGLSurface encoderSurface;
    private TextureDrawer drawer;
    private int videoWidth;
    private int videoHeight;

    private AYGPUImageEGLContext eglContext;
    private AYGPUImageConstants.AYGPUImageContentMode contentMode;
    private long videoFrameDelayTime;
    /**
     * Timestamp in nanoseconds of the first sample from either stream, or -1 until one has been
     * written.
     */
    private long baseTimestamp = -1;

    /**
     * The MP4 file is created at once, and an IOException becomes an unchecked
     * IllegalStateException, so a bad path fails here rather than at the first write.
     */
    public AYMediaCodec(String path, int trackCount) {
        this.trackCount = trackCount;
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setEglContext(AYGPUImageEGLContext eglContext) {
        this.eglContext = eglContext;
    }

    public void setContentMode(AYGPUImageConstants.AYGPUImageContentMode contentMode) {
        this.contentMode = contentMode;
    }

    /** Milliseconds the frames reach the encoder behind the audio; added to video timestamps. */
    public void setVideoFrameDelayTime(long videoFrameDelayTime) {
        this.videoFrameDelayTime = videoFrameDelayTime;
    }

    /**
     * Returns false on any failure and leaves audioCodec null, in which case writePCMByteBuffer
     * does nothing.
     */
    public boolean configureAudioCodecAndStart(int bitrate, int sampleRate, int channelCount) {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            audioCodec = codec;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * COLOR_FormatSurface lets the encoder take its frames from a Surface, and createInputSurface
     * must be called after configure and before start. On failure the method returns false and
     * videoCodec stays null, so writeImageTexture does nothing.
     */
    public boolean configureVideoCodecAndStart(int width, int height, int bitrate, int fps, int iFrameInterval) {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
            MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = codec.createInputSurface();
            codec.start();
            videoCodec = codec;
            videoWidth = width;
            videoHeight = height;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void writePCMByteBuffer(ByteBuffer byteBuffer, long timestamp) {
        synchronized (audioLock) {
            MediaCodec codec = audioCodec;
            if (codec == null) return;
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                ByteBuffer input = codec.getInputBuffer(index);
                input.clear();
                // Only as many bytes as fit in the input buffer are queued, and reading through a
                // duplicate leaves the caller's buffer position where it was.
                int size = Math.min(byteBuffer.remaining(), input.remaining());
                ByteBuffer slice = byteBuffer.duplicate();
                slice.limit(slice.position() + size);
                input.put(slice);
                // queueInputBuffer takes microseconds, which is the unit presentationUs returns.
                codec.queueInputBuffer(index, 0, size, presentationUs(timestamp), 0);
            }
            // Drains without waiting for end of stream and keeps the track index that a format
            // event may have just assigned.
            audioTrack = drain(codec, audioTrack, false);
        }
    }

    /**
     * Draws the texture onto the encoder's input surface on the render thread, using the GL
     * context current there; with no current context the frame is skipped.
     */
    public void writeImageTexture(int textureId, int width, int height, long timestamp) {
        synchronized (videoLock) {
            if (videoCodec == null || eglContext == null) return;
            // Converts back to nanoseconds for eglPresentationTimeANDROID and adds the delay given
            // in milliseconds. For example, 40 ms after the base with a 100 ms delay gives 40000
            // us * 1000 + 100 * 1000000 = 140000000 ns.
            long ptsNs = presentationUs(timestamp) * 1000 + videoFrameDelayTime * 1000000;
            eglContext.syncRunOnRenderThread(() -> {
                EGLContext context = EGL14.eglGetCurrentContext();
                if (context == null || context.equals(EGL14.EGL_NO_CONTEXT)) return;
                EGLDisplay display = EGL14.eglGetCurrentDisplay();
                // The surfaces current on the render thread are saved here so they can be restored
                // after drawing into the encoder.
                EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
                EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
                // Runs on the first frame only and picks an RGB888 ES2 config marked recordable,
                // which a surface feeding an encoder needs. If no config matches, this frame is
                // skipped and the next frame tries again.
                if (encoderSurface == null) {
                    int[] configAttribs = {
                            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                            EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
                    android.opengl.EGLConfig[] configs = new android.opengl.EGLConfig[1];
                    int[] count = new int[1];
                    if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, count, 0) || count[0] == 0) return;
                    encoderSurface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface,
                            new int[]{EGL14.EGL_NONE}, 0);
                    eglDisplay = display;
                }
                // Keeps the current context but draws into the encoder surface, so the caller's
                // texture is usable in the draw.
                EGL14.eglMakeCurrent(display, encoderSurface, encoderSurface, context);
                if (drawer == null) drawer = new TextureDrawer(false);
                // The viewport uses the encoder's size, not the width and height passed by the
                // caller.
                GLES20.glViewport(0, 0, videoWidth, videoHeight);
                drawer.draw(textureId, null);
                EGLExt.eglPresentationTimeANDROID(display, encoderSurface, ptsNs);
                // The swap hands the frame, stamped just before, to the encoder.
                EGL14.eglSwapBuffers(display, encoderSurface);
                // Restores the render thread's own surfaces so its later drawing is unaffected.
                EGL14.eglMakeCurrent(display, draw, read, context);
            });
            videoTrack = drain(videoCodec, videoTrack, false);
        }
    }

    /** Ends both streams, writes what is left and closes the file. */
    public void finish() {
        synchronized (audioLock) {
            MediaCodec codec = audioCodec;
            // Clearing the field first, under audioLock, makes any later write return at once.
            audioCodec = null;
            if (codec != null) {
                int index = codec.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    // Queues an empty buffer flagged END_OF_STREAM; draining with untilEnd then
                    // waits for the encoder's last output.
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    audioTrack = drain(codec, audioTrack, true);
                }
                codec.stop();
                codec.release();
            }
        }
        synchronized (videoLock) {
            MediaCodec codec = videoCodec;
            videoCodec = null;
            if (codec != null) {
                // With surface input, the stream is ended through signalEndOfInputStream rather
                // than a queued buffer.
                codec.signalEndOfInputStream();
                videoTrack = drain(codec, videoTrack, true);
                codec.stop();
                codec.release();
            }
            if (eglContext != null && (encoderSurface != null || drawer != null)) {
                // The encoder EGL surface and the drawer's GL objects were made on the render
                // thread, so they are released there.
                eglContext.syncRunOnRenderThread(() -> {
                    if (drawer != null) drawer.release();
                    drawer = null;
                    if (encoderSurface != null) EGL14.eglDestroySurface(eglDisplay, encoderSurface);
                    encoderSurface = null;
                });
            }
            if (inputSurface != null) inputSurface.release();
            inputSurface = null;
        }
        synchronized (muxerLock) {
            // Stop is called only if the muxer has started, because MediaMuxer.stop throws
            // otherwise.
            if (muxerStarted) muxer.stop();
            muxerStarted = false;
            muxer.release();
        }
    }

    /**
     * Turns a nanosecond timestamp into microseconds since the first timestamp seen by either
     * stream, so audio and video share one zero point. For example, a base of 5000000000 and a
     * later 5020000000 give 20000. A value earlier than the base is clamped to 0.
     */
    private long presentationUs(long timestampNs) {
        synchronized (muxerLock) {
            if (baseTimestamp < 0) baseTimestamp = timestampNs;
            return Math.max(0, (timestampNs - baseTimestamp) / 1000);
        }
    }

    /** Moves the encoder's output to the muxer; returns the codec's track index. */
    private int drain(MediaCodec codec, int track, boolean untilEnd) {
        // One BufferInfo is reused for every dequeue in this call.
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // With untilEnd, the loop keeps polling until the end-of-stream buffer comes out;
                // other negative indices are ignored and the loop continues.
                if (!untilEnd) return track;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                synchronized (muxerLock) {
                    // Each encoder reports its format here once; the new track index is returned
                    // to the caller, which stores it for later drains.
                    track = muxer.addTrack(codec.getOutputFormat());
                    addedTracks++;
                    if (addedTracks == trackCount) {
                        muxer.start();
                        muxerStarted = true;
                    }
                }
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                // Codec config buffers are skipped because the muxer takes that data from the
                // format added with addTrack.
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                synchronized (muxerLock) {
                    // Output produced before the muxer starts is released without being written.
                    if (muxerStarted && !config && info.size > 0 && output != null && track >= 0) {
                        // Limits the buffer to this sample's bytes before it is written.
                        output.position(info.offset);
                        output.limit(info.offset + info.size);
                        muxer.writeSampleData(track, output, info);
                    }
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return track;
            }
        }
    }
}
