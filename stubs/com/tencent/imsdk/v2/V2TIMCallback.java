// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMCallback (SDK not served): result of an operation without value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
