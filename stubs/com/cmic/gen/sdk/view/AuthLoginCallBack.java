// Stand-in for AuthLoginCallBack of the China Mobile auth SDK bundled with RichAuth (com.cmic.gen.sdk.view):
// the answer of the app's own protocol dialog.
package com.cmic.gen.sdk.view;

public interface AuthLoginCallBack {
    void onAuthLoginCallBack(boolean agreed);
}
