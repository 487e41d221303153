// Stand-in for OnCameraInterceptListener of PictureSelector (com.luck.picture.lib.interfaces).
package com.luck.picture.lib.interfaces;

import androidx.fragment.app.Fragment;

public interface OnCameraInterceptListener {
    /** mediaAction: 1 picture, 2 video. */
    void openCamera(Fragment fragment, int mediaAction, int requestCode);
}
