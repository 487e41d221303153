// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.base.IMEventListener (customised TUIKit, not served): IM events
// the kit forwards to the app.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class IMEventListener {
    public void onNewMessage(V2TIMMessage msg) {
    }
}
