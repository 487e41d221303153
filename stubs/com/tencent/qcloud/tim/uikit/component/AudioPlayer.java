// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.component.AudioPlayer (customised TUIKit, not served): voice
// recording (one session at a time) and playback over android.media; a device stand-in, no audio of its own.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public interface Callback {
        void onCompletion(Boolean success);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Callback playCallback;
    private MediaRecorder recorder;
    private Callback recordCallback;
    private long recordSession;
    private long sessionCounter;
    private long recordStart;
    private String path;
    private int duration;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Starts a recording; returns its session id (0 when it could not start, after reporting false). */
    public long startRecordSession(Callback callback) {
        stopRecording(false);
        recordCallback = callback;
        File dir = new File(TUIKit.getAppContext().getCacheDir(), "record");
        dir.mkdirs();
        path = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        duration = 0;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            recordCallback = null;
            if (callback != null) {
                callback.onCompletion(false);
            }
            return 0;
        }
        recordStart = SystemClock.elapsedRealtime();
        recordSession = ++sessionCounter;
        return recordSession;
    }

    /** Ends the session and reports the result to its callback. */
    public void stopRecord(long session) {
        if (session != 0 && session == recordSession) {
            stopRecording(true);
        }
    }

    /** Ends the session without a result and deletes its file. */
    public void cancelRecord(long session) {
        if (session != 0 && session == recordSession) {
            stopRecording(false);
            if (path != null) {
                new File(path).delete();
            }
            duration = 0;
        }
    }

    private void stopRecording(boolean report) {
        if (recorder == null) {
            return;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        releaseRecorder();
        duration = (int) (SystemClock.elapsedRealtime() - recordStart);
        recordSession = 0;
        Callback callback = recordCallback;
        recordCallback = null;
        if (report && callback != null) {
            callback.onCompletion(ok);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception ignored) {
            }
            recorder = null;
        }
    }

    public void startPlay(String filePath, Callback callback) {
        stopPlay();
        playCallback = callback;
        try {
            player = new MediaPlayer();
            player.setDataSource(filePath);
            player.setOnCompletionListener(mp -> finishPlay(true));
            player.setOnErrorListener((mp, what, extra) -> {
                finishPlay(false);
                return true;
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            main.post(() -> finishPlay(false));
        }
    }

    private void finishPlay(boolean success) {
        releasePlayer();
        Callback callback = playCallback;
        playCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    public void stopPlay() {
        releasePlayer();
        Callback callback = playCallback;
        playCallback = null;
        if (callback != null) {
            callback.onCompletion(false);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** The last recording's file. */
    public String getPath() {
        return path;
    }

    /** The last recording's length in ms. */
    public int getDuration() {
        return duration;
    }
}
