// Stand-in for InvocationFuture of the Qiyu/NIM SDK (com.qiyukf.nimlib.sdk): where a call's answer goes.
package com.qiyukf.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
