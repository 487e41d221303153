// Stand-in for Android_CN_OAID (com.github.gzu-liyujiang:Android_CN_OAID) DeviceIdentifier. No IMEI can be
// read on this host, so it is empty.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static void register(Application application) {
    }

    public static String getIMEI(Context context) {
        return "";
    }
}
