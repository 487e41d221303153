// Stand-in for PermissionChecker of PictureSelector (com.luck.picture.lib.permissions): checks and asks
// for runtime permissions the way Android does.
package com.luck.picture.lib.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionChecker {
    public static final int PERMISSION_SETTING_CODE = 1102;
    private static final PermissionChecker INSTANCE = new PermissionChecker();
    private PermissionResultCallback pending;

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    /** True when every permission is granted. */
    public static boolean checkSelfPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Granted at once when all are held; otherwise the fragment asks the user, and its
     * onRequestPermissionsResult hands the answer to {@link #onRequestPermissionsResult}.
     */
    public void requestPermissions(Fragment fragment, String[] permissions, PermissionResultCallback callback) {
        if (fragment.getContext() == null) {
            callback.onDenied();
            return;
        }
        if (checkSelfPermission(fragment.getContext(), permissions)) {
            callback.onGranted();
            return;
        }
        pending = callback;
        fragment.requestPermissions(permissions, PERMISSION_SETTING_CODE);
    }

    public void onRequestPermissionsResult(int[] grantResults) {
        PermissionResultCallback callback = pending;
        pending = null;
        if (callback == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        if (granted) callback.onGranted();
        else callback.onDenied();
    }
}
