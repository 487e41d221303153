// Stand-in for PictureSelectionConfig of PictureSelector (com.luck.picture.lib.config, pre-3.11 API): the
// settings of one selection.
package com.luck.picture.lib.config;

import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;

public final class PictureSelectionConfig {
    public int chooseMode = SelectMimeType.ofImage();
    public boolean isOnlyCamera;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public boolean isDisplayCamera = true;
    public boolean isCameraAroundState;
    public boolean isQuickCapture = true;
    public int recordVideoMaxSecond;
    public int selectMaxDurationSecond;
    public int videoQuality = 1;
    /** Where the camera writes, set when the output Uri is made. */
    public String cameraPath;
    public OnCameraInterceptListener onCameraInterceptListener;
    public OnPermissionsInterceptListener onPermissionsEventListener;
}
