// Stand-in for RequestPermissionEventEntry of the Qiyu customer-service SDK (com.qiyukf.unicorn.api.event.entry):
// the permissions the SDK asked for.
package com.qiyukf.unicorn.api.event.entry;

import java.util.Arrays;
import java.util.List;

public class RequestPermissionEventEntry {
    private final List<String> permissionList;

    public RequestPermissionEventEntry(String[] permissions) {
        this.permissionList = Arrays.asList(permissions);
    }

    public List<String> getPermissionList() {
        return permissionList;
    }
}
