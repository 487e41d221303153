// Stand-in for Ocean Engine / ByteDance convert SDK (com.bytedance.ads:AppConvert) lifecycle callback.
package com.bytedance.ads.convert.callback;

public interface BDConvertLifecycleCallback {
    void onInitSuccess();

    void onInitFailure(int failReason, Throwable throwable);

    void onEventSendSuccess(String eventName, String requestId);

    void onEventSendFailure(String eventName, int failReason, String requestId, Throwable throwable);

    void onOtherError(int messageType, Throwable throwable);
}
