// Stand-in for TormeRiaBeautyControl of the MH beauty SDK ("tormeria", com.tormeria.beauty.views): the
// beauty panel as a plain view group without controls.
package com.tormeria.beauty.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TormeRiaBeautyControl extends FrameLayout {
    private boolean buttonShown = true;

    public TormeRiaBeautyControl(Context context) {
        super(context);
    }

    public TormeRiaBeautyControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showOrHideButton(boolean show) {
        buttonShown = show;
    }
}
