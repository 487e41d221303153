// Stand-in for TUIKit live's com.tencent.qcloud.tim.tuikit.live.utils.UIUtil (not served): whether this app's
// process is in the foreground.
package com.tencent.qcloud.tim.tuikit.live.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class UIUtil {
    private UIUtil() {
    }

    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && p.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
