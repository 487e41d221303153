/*
 * Connects an android.hardware.Camera preview to an external OES texture on the GL render thread
 * and turns each frame into an ordinary 2D texture for a listener. startPreview builds the OES
 * texture and its SurfaceTexture on the render thread, then starts the camera. Each
 * onFrameAvailable latches the new image, builds a texture matrix for the rotation mode, draws
 * into a framebuffer-backed 2D texture of matching size and passes that texture to the listener
 * with the camera timestamp and handling delay. stopPreview stops the camera and frees the GL
 * objects on the render thread. previewWidth and previewHeight are set only by setCameraSize, so
 * output sizes are zero until it has run.
 */
package com.garberex.common.widget.videorecord.video;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.aiyaapp.aiya.GPUImage.AYGPUImageConstants;
import com.aiyaapp.aiya.GPUImage.AYGPUImageEGLContext;
import com.garberex.common.widget.videorecord.TextureDrawer;

import java.io.IOException;

/**
 * 把相机预览接到渲染线程上的 OES 纹理；每来一帧就在渲染线程更新纹理、画进一张 2D 纹理，
 * 再把这张 2D 纹理回调给监听者。输出宽高按旋转方式交换（向右旋转时宽高互换）。
 */
public class AYCameraPreviewWrap implements SurfaceTexture.OnFrameAvailableListener {

    private Camera camera;
    private final AYGPUImageEGLContext eglContext;
    private AYCameraPreviewListener listener;
    private AYGPUImageConstants.AYGPUImageRotationMode rotateMode =
            AYGPUImageConstants.AYGPUImageRotationMode.kAYGPUImageRotateRight;
    private int oesTexture;
    private SurfaceTexture surfaceTexture;
    private int previewWidth;
    private int previewHeight;
    /**
     * Time in ms, from elapsedRealtime, when the camera signalled the latest frame; the render
     * thread subtracts it to report the delay.
     */
    private long frameArrivedAt;
    private TextureDrawer oesDrawer;
    /**
     * The 2D texture the listener receives, attached to frameBuffer; both are remade when the
     * output size changes.
     */
    private int outputTexture;
    private int frameBuffer;
    private int outputWidth;
    private int outputHeight;
    /**
     * Reused on every frame to hold the SurfaceTexture transform combined with the rotation.
     */
    private final float[] texMatrix = new float[16];

    public AYCameraPreviewWrap(Camera camera, AYGPUImageEGLContext eglContext) {
        this.camera = camera;
        this.eglContext = eglContext;
    }

    public void setPreviewListener(AYCameraPreviewListener listener) {
        this.listener = listener;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /** 请求的预览尺寸；相机不支持时取最接近的一档。 */
    public void setCameraSize(int width, int height) {
        // Picks the supported size whose pixel area is closest to the request, and a tie keeps the
        // earlier size. For example, a request of 1280x720 (921600 px) with only 1920x1080 and
        // 960x540 offered gives 960x540, whose area is 403200 px away against 1152000.
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (best == null || Math.abs(size.width * size.height - width * height)
                    < Math.abs(best.width * best.height - width * height)) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
            previewWidth = best.width;
            previewHeight = best.height;
        } else {
            // If the camera lists no supported sizes, the requested size is kept and the camera
            // parameters are left unchanged.
            previewWidth = width;
            previewHeight = height;
        }
    }

    public void setRotateMode(AYGPUImageConstants.AYGPUImageRotationMode rotateMode) {
        this.rotateMode = rotateMode;
    }

    public void startPreview() {
        // The texture and SurfaceTexture are created on the render thread, which owns the GL
        // context the SurfaceTexture is attached to.
        eglContext.syncRunOnRenderThread(() -> {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            oesTexture = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            surfaceTexture = new SurfaceTexture(oesTexture);
            surfaceTexture.setOnFrameAvailableListener(this);
        });
        try {
            // Uses the surfaceTexture field filled in by the block above, and turns an IOException
            // into an unchecked exception.
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        camera.startPreview();
    }

    public void stopPreview() {
        camera.stopPreview();
        SurfaceTexture texture = surfaceTexture;
        // Clearing the field first makes frames still in flight fail the identity check in
        // onFrameAvailable, so they are ignored.
        surfaceTexture = null;
        eglContext.syncRunOnRenderThread(() -> {
            if (texture != null) texture.release();
            if (oesTexture != 0) {
                GLES20.glDeleteTextures(1, new int[]{oesTexture}, 0);
                oesTexture = 0;
            }
            if (outputTexture != 0) {
                GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
                GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
                outputTexture = 0;
                frameBuffer = 0;
            }
            if (oesDrawer != null) {
                oesDrawer.release();
                oesDrawer = null;
            }
        });
    }

    /** Draws the camera frame into the 2D output texture, (re)made when the size changes. */
    private void drawToOutput(int width, int height) {
        if (oesDrawer == null) oesDrawer = new TextureDrawer(true);
        // Reallocates when there is no texture yet or when the rotated output size differs from
        // the last one.
        if (outputTexture == 0 || outputWidth != width || outputHeight != height) {
            if (outputTexture != 0) {
                GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
                GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
            }
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            outputTexture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
            // Storage is allocated with no initial data, and the draw below fills it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glGenFramebuffers(1, ids, 0);
            frameBuffer = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, outputTexture, 0);
            outputWidth = width;
            outputHeight = height;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, width, height);
        oesDrawer.draw(oesTexture, texMatrix);
        // Rebinding the default framebuffer leaves later drawing on the render thread aimed at its
        // own surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Recorded on the thread that delivers the callback, before the hop to the render thread.
        frameArrivedAt = SystemClock.elapsedRealtime();
        eglContext.syncRunOnRenderThread(() -> {
            // Drops frames from a SurfaceTexture that stopPreview has already released or that has
            // been replaced.
            if (texture != surfaceTexture) return;
            // Latches the newest camera image into the OES texture, which must run where the GL
            // context owning that texture is current.
            texture.updateTexImage();
            AYCameraPreviewListener l = listener;
            if (l == null) return;
            // Only the two right-turn modes swap the sizes, so, for example, a 1280x720 preview
            // becomes a 720x1280 output.
            boolean swap = rotateMode == AYGPUImageConstants.AYGPUImageRotationMode.kAYGPUImageRotateRight
                    || rotateMode == AYGPUImageConstants.AYGPUImageRotationMode.kAYGPUImageRotateRightFlipHorizontal;
            int width = swap ? previewHeight : previewWidth;
            int height = swap ? previewWidth : previewHeight;
            texture.getTransformMatrix(texMatrix);
            if (swap) {
                // The rotate and shift map texture coordinate (s, t) to (1 - t, s) before the
                // camera's own transform, a quarter turn that stays inside the unit square; for
                // example, (0, 0) goes to (1, 0).
                android.opengl.Matrix.rotateM(texMatrix, 0, 90f, 0f, 0f, 1f);
                android.opengl.Matrix.translateM(texMatrix, 0, 0f, -1f, 0f);
            }
            if (rotateMode == AYGPUImageConstants.AYGPUImageRotationMode.kAYGPUImageRotateRightFlipHorizontal) {
                // The extra flip and shift first map t to 1 - t, so together with the turn above
                // the overall mapping becomes (s, t) to (t, s).
                android.opengl.Matrix.scaleM(texMatrix, 0, 1f, -1f, 1f);
                android.opengl.Matrix.translateM(texMatrix, 0, 0f, -1f, 0f);
            }
            drawToOutput(width, height);
            // The delay is the milliseconds from the frame callback to the end of drawing, and the
            // timestamp is the SurfaceTexture's, in nanoseconds.
            l.cameraVideoOutput(outputTexture, width, height, texture.getTimestamp(),
                    SystemClock.elapsedRealtime() - frameArrivedAt);
        });
    }
}
