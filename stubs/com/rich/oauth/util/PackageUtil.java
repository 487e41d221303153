// Stand-in for PackageUtil of the RichAuth one-click login SDK (com.rich.oauth.util).
package com.rich.oauth.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.NoSuchAlgorithmException;

public class PackageUtil {
    /** MD5 (hex) of the app's first signing certificate; null without a context or signature. */
    public static String getSignMd5(Context context) throws NoSuchAlgorithmException, PackageManager.NameNotFoundException {
        if (context == null) return null;
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (info.signatures == null || info.signatures.length == 0) return null;
        return MD5Utils.md5(info.signatures[0].toByteArray());
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
