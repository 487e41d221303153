// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMAdvancedMsgListener (SDK not served): message events of the logged-in account.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
