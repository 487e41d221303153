// Stand-in for Lottie's com.airbnb.lottie.LottieAnimationView (not served here): an ImageView whose
// animation has no frames to show, so playAnimation() only marks it as played.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private boolean animating;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
