// Stand-in for InitResultCallback of the RichAuth one-click login SDK (com.rich.oauth.callback).
package com.rich.oauth.callback;

import com.rich.oauth.bean.InitBean;

public interface InitResultCallback {
    void initResultSuccess(InitBean initBean);

    void initFailure(String errorJson);
}
