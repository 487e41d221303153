// Stand-in for PreLoginCallback of the RichAuth one-click login SDK (com.rich.oauth.callback).
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();
    void onPreLoginFailure(String errorMsg);
}
