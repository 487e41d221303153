// Stand-in for InitCallback of the RichAuth one-click login SDK (com.rich.oauth.callback).
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitSuccess();
    void onInitFailure(String errorMsg);
}
