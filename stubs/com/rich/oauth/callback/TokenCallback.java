// Stand-in for TokenCallback of the RichAuth one-click login SDK (com.rich.oauth.callback).
package com.rich.oauth.callback;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String carrier);
    void onTokenFailureResult(String error);
}
