/*
 * A custom-drawn round button that turns taps into listener calls according to the mode. Each draw
 * paints a white ring, then a red progress arc clockwise from the top, then a red inner disc. The
 * disc becomes a square while recording once allowOver is set. The recording flag is set by the
 * first tap in video mode, and it decides both the later callbacks and the inner shape.
 */
package com.garberex.common.widget.videorecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garberex.common.widget.videorecord.interfaces.IRecordButton;

/**
 * 圆形录制按钮，外圈画录制进度（0..100）。
 * 拍照模式（1）点击回调 onTakePhoto；录像模式（2）第一次点击回调 onRecordStart，
 * 录制中再点回调 onRecordPause。允许结束（setmIsAllowOver(true)）时内圈画成方形。
 */
public class MyRecordButton extends View {

    public static final int MODE_PHOTO = 1;
    public static final int MODE_VIDEO = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private IRecordButton.OnRecordButtonListener listener;
    /**
     * Starts in video mode; MODE_PHOTO turns taps into onTakePhoto.
     */
    private int recordMode = MODE_VIDEO;
    private boolean recording;
    private boolean mIsAllowOver;
    private float progress;

    public MyRecordButton(Context context) {
        this(context, null);
    }

    public MyRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> onTap());
    }

    public void setCurrentRecordMode(int mode) {
        recordMode = mode;
    }

    public void setOnRecordButtonListener(IRecordButton.OnRecordButtonListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setmIsAllowOver(boolean allowOver) {
        mIsAllowOver = allowOver;
        invalidate();
    }

    private void onTap() {
        // Without a listener, taps do nothing and recording stays unchanged.
        if (listener == null) return;
        if (recordMode == MODE_PHOTO) {
            listener.onTakePhoto();
        } else if (!recording) {
            recording = true;
            listener.onRecordStart();
        } else {
            // Later taps while recording report a pause; recording stays true here.
            listener.onRecordPause();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes from the shorter side so the circle fits a non-square view. For size 120: stroke
        // 10, ring radius 50, inner 30.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = size / 12f;
        float radius = size / 2f - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        if (progress > 0f) {
            paint.setColor(Color.parseColor("#FF2742"));
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The arc sweeps 360*progress/100 degrees from -90, so progress 25 draws a quarter arc
            // from the top to the right.
            canvas.drawArc(arcRect, -90f, 360f * progress / 100f, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FF2742"));
        float inner = radius * 0.6f;
        // The square's side equals inner, half the diameter of the disc it replaces.
        if (recording && mIsAllowOver) {
            canvas.drawRect(cx - inner / 2f, cy - inner / 2f, cx + inner / 2f, cy + inner / 2f, paint);
        } else {
            canvas.drawCircle(cx, cy, inner, paint);
        }
    }
}
