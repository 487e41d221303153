// Stand-in for the RichAuth one-click login SDK's listener (com.rich.oauth.callback) that shows the app's
// own dialog when login is pressed with the protocol unchecked.
package com.rich.oauth.callback;

import android.content.Context;

import com.cmic.gen.sdk.view.AuthLoginCallBack;

public interface UncheckDialogAuthLoginListener {
    void onUncheckDialog(Context context, AuthLoginCallBack callBack);
}
