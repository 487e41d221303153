// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: checks permissions as Android does; what isn't held is asked for and reported as denied
// for now (the user can try again once it is granted).
package com.qiyukf;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequester {
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private static final int REQUEST_CODE = 0x5f;
    private final Activity activity;
    private String[] permissions = new String[0];
    private Callback callback;

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequester callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        if (activity == null) {
            if (callback != null) callback.onDenied();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        if (callback != null) callback.onDenied();
    }
}
