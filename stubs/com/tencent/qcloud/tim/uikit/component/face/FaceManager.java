// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.component.face.FaceManager (customised TUIKit, not served): the
// kit's face (emoji) packs. This build ships no face images, so codes stay text and custom faces have no bitmap.
package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Bitmap;
import android.widget.TextView;

public class FaceManager {
    private FaceManager() {
    }

    /** Shows text in textView, emoji codes as written (no face images here). */
    public static void handlerEmojiText(TextView textView, String text, boolean typing) {
        textView.setText(text == null ? "" : text);
    }

    /** The bitmap of face name in custom face group groupIndex; null when the group is not installed. */
    public static Bitmap getCustomBitmap(int groupIndex, String name) {
        return null;
    }

    /** text with emoji codes left as text (no face images here). */
    public static String emojiToText(String text) {
        return text == null ? "" : text;
    }
}
