// Stand-in for RequestCallback of the Qiyu/NIM SDK (com.qiyukf.nimlib.sdk).
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
