// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.utils.TUIKitUtils (customised TUIKit, not served).
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.imsdk.v2.V2TIMMessage;

public class TUIKitUtils {
    private TUIKitUtils() {
    }

    /** True for messages that need no notification: none, or the user's own. */
    public static boolean ignoreNotification(V2TIMMessage msg) {
        return msg == null || msg.isSelf();
    }

    /** True when version1 is newer than version2 (dot-separated numbers). */
    public static boolean compareVersion(String version1, String version2) {
        String[] a = version1 == null ? new String[0] : version1.split("\\.");
        String[] b = version2 == null ? new String[0] : version2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
