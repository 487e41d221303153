// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.base.IUIKitCallBack (customised TUIKit, not served): operation result.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
