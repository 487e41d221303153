// Part of the Qiyu customer-service SDK stand-in (com.qiyukf.unicorn.ui.a2ui): an SDK-internal type the app's
// patched files use: the answer of one file upload, handed back to its session on the main thread.
package com.qiyukf.unicorn.ui.a2ui;

import com.qiyukf.MainHandler;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.R;

final class A2uiUploadCallback implements RequestCallback<String> {
    private final A2uiUploadSession session;
    private final A2uiUploadSession.UploadItem item;

    A2uiUploadCallback(A2uiUploadSession session, A2uiUploadSession.UploadItem item) {
        this.session = session;
        this.item = item;
    }

    @Override
    public void onSuccess(String url) {
        MainHandler.get().post(() -> A2uiUploadSession.finishUpload(session, item, url, 0));
    }

    @Override
    public void onFailed(int code) {
        MainHandler.get().post(() -> A2uiUploadSession.finishUpload(session, item, null, R.string.ysf_a2ui_upload_failed));
    }

    @Override
    public void onException(Throwable exception) {
        onFailed(-1);
    }
}
