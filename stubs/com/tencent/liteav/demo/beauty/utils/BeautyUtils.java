// Stand-in for the TRTC demo beauty module's BeautyUtils (com.tencent.liteav.demo.beauty.utils): reads an
// asset of the running app as UTF-8 text (null when it cannot be read).
package com.tencent.liteav.demo.beauty.utils;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BeautyUtils {
    private BeautyUtils() {
    }

    public static String readAssetsFile(String fileName) {
        try (InputStream in = Utils.getApp().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
