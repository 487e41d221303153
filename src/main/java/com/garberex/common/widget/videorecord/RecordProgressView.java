/*
 * A plain View with the three standard constructors, so layouts can inflate it. It has no drawing
 * or behaviour of its own beyond View's.
 */
package com.garberex.common.widget.videorecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录制进度条的占位视图（录制页只在布局里放置它）。
 */
public class RecordProgressView extends View {

    public RecordProgressView(Context context) {
        super(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
