// Stand-in for Android_CN_OAID (com.github.gzu-liyujiang:Android_CN_OAID) DeviceID. This host has no
// vendor OAID service, so the OAID request reports an error.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on this device"));
    }
}
