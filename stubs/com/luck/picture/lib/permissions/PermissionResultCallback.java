// Stand-in for PermissionResultCallback of PictureSelector (com.luck.picture.lib.permissions).
package com.luck.picture.lib.permissions;

public interface PermissionResultCallback {
    void onGranted();

    void onDenied();
}
