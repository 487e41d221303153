// Stand-in for RequestCallbackWrapper of the Qiyu/NIM SDK (com.qiyukf.nimlib.sdk): the three outcomes in one
// method (code 200 on success).
package com.qiyukf.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(200, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(1000, null, exception);
    }
}
