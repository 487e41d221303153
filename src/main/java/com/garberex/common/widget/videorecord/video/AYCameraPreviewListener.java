/*
 * Receives each processed camera preview frame as a texture, with its size and timing.
 */
package com.garberex.common.widget.videorecord.video;

/**
 * 相机预览帧回调：纹理、宽高、时间戳（纳秒）和本帧在预览链路中的延迟（毫秒）。
 */
public interface AYCameraPreviewListener {
    void cameraVideoOutput(int textureId, int width, int height, long timeStamp, long cameraPreviewTextureFrameDelayTime);
}
