// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: the header of one IPC call.
package com.qiyukf;

import android.os.Bundle;

public class IpcPackHeader {
    private final ServiceKey serviceKey;
    private final Bundle paramExtra;

    public IpcPackHeader(ServiceKey serviceKey, Bundle paramExtra) {
        this.serviceKey = serviceKey;
        this.paramExtra = paramExtra;
    }

    public ServiceKey getServiceKey() {
        return serviceKey;
    }

    public Bundle getParamExtra() {
        return paramExtra;
    }
}
