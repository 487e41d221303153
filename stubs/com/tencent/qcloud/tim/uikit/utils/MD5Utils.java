// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.utils.MD5Utils (customised TUIKit, not served): MD5 hex digest.
package com.tencent.qcloud.tim.uikit.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    private MD5Utils() {
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of str. */
    public static String getMD5String(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
