/*
 * Wraps an AudioRecord with a start/stop pair. startRecording starts the device and a reader
 * thread that hands each block to the listener. stop clears the running flag, waits up to 500 ms
 * for the thread and then stops the device. A second startRecording while running returns at once.
 */
package com.garberex.common.widget.videorecord.audio;

import android.media.AudioRecord;

import java.nio.ByteBuffer;

/**
 * 在自己的线程里读 AudioRecord，每读满一块就交给监听者。
 */
public class AYAudioRecordWrap {

    private final AudioRecord audioRecord;
    private final int bufferSize;
    private AYAudioRecordListener listener;
    /**
     * volatile so the reader thread sees stop() clear it.
     */
    private volatile boolean running;
    private Thread thread;

    public AYAudioRecordWrap(AudioRecord audioRecord, int bufferSize) {
        this.audioRecord = audioRecord;
        this.bufferSize = bufferSize;
    }

    public void setAudioRecordListener(AYAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecording() {
        if (running) return;
        running = true;
        audioRecord.startRecording();
        thread = new Thread(() -> {
            // One buffer is reused for every block and limited to the bytes read. A listener must
            // use the data before returning, since the next read overwrites it.
            ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
            while (running) {
                buffer.clear();
                int read = audioRecord.read(buffer, bufferSize);
                // Zero or negative results (error codes) skip the block and read again.
                if (read <= 0) continue;
                buffer.position(0);
                buffer.limit(read);
                AYAudioRecordListener l = listener;
                // The timestamp is System.nanoTime at hand-off, read after the block arrives.
                if (l != null) l.audioRecordOutput(buffer, System.nanoTime());
            }
        }, "AYAudioRecord");
        thread.start();
    }

    public void stop() {
        running = false;
        Thread t = thread;
        thread = null;
        if (t != null) {
            try {
                // The wait is bounded, so a blocked read can't hang stop beyond 500 ms.
                t.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            audioRecord.stop();
        } catch (IllegalStateException ignored) {
            // 未开始录音
        }
    }
}
