// Stand-in for RichText (com.zzhoujay.richtext); the app only sets its cache directory and debug flag.
package com.zzhoujay.richtext;

import android.content.Context;

public final class RichText {
    public static boolean debugMode;

    private RichText() {
    }

    public static void initCacheDir(Context context) {
    }
}
