// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.utils.TUIKitConstants (customised TUIKit, not served): the
// custom message data version and a text helper.
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

public class TUIKitConstants {
    /** Data version written into the app's custom message payloads. */
    public static int version = 4;

    private TUIKitConstants() {
    }

    /** name as HTML-escaped text inside a grey font tag, for extras shown with Html.fromHtml. */
    public static String covert2HTMLString(String original) {
        return "\"<font color=\"#5B6B92\">" + TextUtils.htmlEncode(original == null ? "" : original) + "</font>\"";
    }
}
