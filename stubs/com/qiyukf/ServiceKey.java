// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: names the service (process side) an IPC call comes from.
package com.qiyukf;

public class ServiceKey {
    private final String skcName;

    public ServiceKey(String skcName) {
        this.skcName = skcName;
    }

    public String getSkcName() {
        return skcName;
    }
}
