// Stand-in for PressBackListener of the RichAuth one-click login SDK (com.rich.oauth.callback).
package com.rich.oauth.callback;

public interface PressBackListener {
    void onPressBackListener();
}
