// Stand-in for Huawei HMS Push (com.huawei.hms:push) HmsMessaging. No HMS Core on this host: turning push
// on completes without effect.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        return new Task<>();
    }
}
