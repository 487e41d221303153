// Stand-in for SVGAPlayer's (com.github.yyued:SVGAPlayer-Android) view. Shows nothing animated: an
// animation has no frames, so a started one finishes on the next main-loop turn (onFinished), and
// stopping one that is still pending finishes it at once.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private final Runnable finish = this::finishAnimation;
    private boolean running;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Loops are ignored here, whereas the library plays forever when loops is 0 and reports onStep
     * and onRepeat; a start here only posts one onFinished.
     */
    public void startAnimation() {
        if (videoItem == null) return;
        running = true;
        MAIN.removeCallbacks(finish);
        MAIN.post(finish);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) startAnimation();
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /**
     * Here clear is ignored; in the library true also clears the drawn content.
     */
    public void stopAnimation(boolean clear) {
        MAIN.removeCallbacks(finish);
        if (running) finishAnimation();
    }

    private void finishAnimation() {
        running = false;
        if (callback != null) callback.onFinished();
    }
}
