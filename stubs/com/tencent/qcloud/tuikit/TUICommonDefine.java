// Stand-in for TUICallEngine's com.tencent.qcloud.tuikit.TUICommonDefine (not served): the network quality type
// that call listeners receive.
package com.tencent.qcloud.tuikit;

public class TUICommonDefine {
    private TUICommonDefine() {
    }

    public static class NetworkQualityInfo {
        public String userId;
        public int quality;
    }
}
