// Part of the Qiyu customer-service SDK stand-in (com.qiyukf.unicorn.ui.a2ui): an SDK-internal type the app's
// patched files use: reads a node's style.
package com.qiyukf.unicorn.ui.a2ui;

import org.json.JSONObject;

final class ViewStyler {
    /** True when the style's background (or backgroundColor) is "transparent". */
    static boolean isTransparent(Object style) {
        if (style instanceof JSONObject) {
            JSONObject json = (JSONObject) style;
            return "transparent".equalsIgnoreCase(json.optString("background"))
                    || "transparent".equalsIgnoreCase(json.optString("backgroundColor"));
        }
        return style instanceof String && "transparent".equalsIgnoreCase(((String) style).trim());
    }
}
