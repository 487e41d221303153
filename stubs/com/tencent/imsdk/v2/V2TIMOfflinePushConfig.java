// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMOfflinePushConfig (SDK not served): the
// vendor push business id and device token handed to IM for offline push.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {
    private final long businessID;
    private final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }

    public long getBusinessID() {
        return businessID;
    }

    public String getToken() {
        return token;
    }
}
