// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: permission sets.
package com.qiyukf;

import android.Manifest;

public final class PermissionGroups {
    /** What picking media needs. */
    public static final String[] REQUIRED = {Manifest.permission.READ_EXTERNAL_STORAGE};
}
