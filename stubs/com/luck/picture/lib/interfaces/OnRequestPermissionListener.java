// Stand-in for OnRequestPermissionListener of PictureSelector (com.luck.picture.lib.interfaces).
package com.luck.picture.lib.interfaces;

public interface OnRequestPermissionListener {
    void onCall(String[] permissionArray, boolean isResult);
}
