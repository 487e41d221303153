// Stand-in for GuideView's (com.binioter:guideview) GuideBuilder; the app uses only its visibility listener type.
package com.binioter.guideview;

public class GuideBuilder {
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
