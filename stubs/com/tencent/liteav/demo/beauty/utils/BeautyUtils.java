// Stand-in for BeautyUtils of the TRTC demo beauty module (com.tencent.liteav.demo.beauty.utils): reads a
// text file from the application's assets.
package com.tencent.liteav.demo.beauty.utils;

import android.app.ActivityThread;
import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class BeautyUtils {
    /** The file's text, or null when it can't be read. */
    public static String readAssetsFile(String fileName) {
        Application app = ActivityThread.currentApplication();
        if (app == null) return null;
        try (InputStream in = app.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
