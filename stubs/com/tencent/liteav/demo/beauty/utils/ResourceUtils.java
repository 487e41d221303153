// Stand-in for ResourceUtils of the TRTC demo beauty module (com.tencent.liteav.demo.beauty.utils): looks a
// drawable up by name ("@name" or "@drawable/name").
package com.tencent.liteav.demo.beauty.utils;

import android.app.ActivityThread;
import android.app.Application;

public class ResourceUtils {
    /** The drawable's id, or 0 when there is none of that name. */
    public static int getDrawableId(String name) {
        Application app = ActivityThread.currentApplication();
        if (app == null || name == null) return 0;
        String n = name.startsWith("@") ? name.substring(1) : name;
        if (n.startsWith("drawable/")) n = n.substring("drawable/".length());
        return app.getResources().getIdentifier(n, "drawable", app.getPackageName());
    }
}
