// Stand-in for PictureCommonFragment of PictureSelector (com.luck.picture.lib.basic, pre-3.11 API): the
// camera-only selection. It asks for the permissions, opens the camera (through the camera interceptor
// when one is set) and hands the captured file to the result listener; any other end reports onCancel.
package com.luck.picture.lib.basic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.utils.MediaStoreUtils;

import java.util.ArrayList;

public class PictureCommonFragment extends Fragment {
    public static final String TAG = "PictureCommonFragment";
    static final int REQUEST_CAMERA = 909;

    protected PictureSelectionConfig config;
    private OnResultCallbackListener<LocalMedia> resultListener;
    private boolean started;
    private boolean finished;

    void setup(PictureSelectionConfig config, OnResultCallbackListener<LocalMedia> listener) {
        this.config = config;
        this.resultListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) return;
        started = true;
        if (config == null) {
            onExitPictureSelector();
            return;
        }
        // Any chooseMode other than video is treated as photo here; PictureSelector instead, for a
        // mixed photo-and-video mode, first lets the user choose between photo and video.
        final String[] permissions = config.chooseMode == SelectMimeType.ofVideo()
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                : new String[]{Manifest.permission.CAMERA};
        if (config.onPermissionsEventListener != null) {
            if (config.onPermissionsEventListener.hasPermissions(this, permissions)) {
                openSelectedCamera();
            } else {
                config.onPermissionsEventListener.requestPermission(this, permissions, (array, granted) -> {
                    if (granted) openSelectedCamera();
                    else onExitPictureSelector();
                });
            }
        } else {
            PermissionChecker.getInstance().requestPermissions(this, permissions, new PermissionResultCallback() {
                @Override
                public void onGranted() {
                    openSelectedCamera();
                }

                @Override
                public void onDenied() {
                    onExitPictureSelector();
                }
            });
        }
    }

    private void openSelectedCamera() {
        int mediaAction = config.chooseMode == SelectMimeType.ofVideo() ? 2 : 1;
        if (config.onCameraInterceptListener != null) {
            config.onCameraInterceptListener.openCamera(this, mediaAction, REQUEST_CAMERA);
            return;
        }
        Intent intent = new Intent(mediaAction == 2 ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (getContext() == null || intent.resolveActivity(requireContext().getPackageManager()) == null) {
            onExitPictureSelector();
            return;
        }
        Uri output = mediaAction == 2 ? MediaStoreUtils.createCameraOutVideoUri(requireContext(), config)
                : MediaStoreUtils.createCameraOutImageUri(requireContext(), config);
        if (output == null) {
            onExitPictureSelector();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        if (resultCode == Activity.RESULT_OK && config.cameraPath != null) {
            LocalMedia media = new LocalMedia();
            media.setPath(config.cameraPath);
            media.setRealPath(config.cameraPath);
            // The MIME type here is fixed by chooseMode (video/mp4 or image/jpeg), whereas
            // PictureSelector reads the captured file's actual type.
            media.setMimeType(config.chooseMode == SelectMimeType.ofVideo() ? "video/mp4" : "image/jpeg");
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(media);
            finish(result);
        } else {
            onExitPictureSelector();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionChecker.PERMISSION_SETTING_CODE) {
            PermissionChecker.getInstance().onRequestPermissionsResult(grantResults);
        }
    }

    /** Ends the selection; the listener hears onCancel unless a result was delivered. */
    public void onExitPictureSelector() {
        finish(null);
    }

    private void finish(ArrayList<LocalMedia> result) {
        if (finished) return;
        finished = true;
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        OnResultCallbackListener<LocalMedia> listener = resultListener;
        resultListener = null;
        if (listener == null) return;
        if (result != null) listener.onResult(result);
        else listener.onCancel();
    }
}
