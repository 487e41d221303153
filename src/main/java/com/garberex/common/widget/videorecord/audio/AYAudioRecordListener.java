/*
 * Receives each block read from the microphone, with the time of hand-off.
 */
package com.garberex.common.widget.videorecord.audio;

import java.nio.ByteBuffer;

/**
 * 麦克风 PCM 数据回调；timestamp 为纳秒。
 */
public interface AYAudioRecordListener {
    void audioRecordOutput(ByteBuffer byteBuffer, long timestamp);
}
