// Stand-in for vivo push (com.vivo.push) PushClient. This host is no vivo device: turning push on reports
// a non-zero state (not supported) and there is no regId.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final int STATE_NOT_SUPPORTED = 101;

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return new PushClient();
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_SUPPORTED);
    }

    public String getRegId() {
        return null;
    }
}
