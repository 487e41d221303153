// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMMessageReceipt (SDK not served): C2C read receipt.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    private final String userID;
    private final long timestamp;

    V2TIMMessageReceipt(String userID, long timestamp) {
        this.userID = userID;
        this.timestamp = timestamp;
    }

    public String getUserID() {
        return userID;
    }

    /** Seconds: messages sent at or before this time have been read by userID. */
    public long getTimestamp() {
        return timestamp;
    }
}
