// Stand-in for PictureSelectionModel of PictureSelector (com.luck.picture.lib.basic, pre-3.11 API): the
// builder of one selection.
package com.luck.picture.lib.basic;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public final class PictureSelectionModel {
    private final PictureSelector selector;
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean onlyCamera) {
        this.selector = selector;
        config.chooseMode = chooseMode;
        config.isOnlyCamera = onlyCamera;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setMinSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        config.isDisplayCamera = displayCamera;
        return this;
    }

    public PictureSelectionModel setRecordVideoMaxSecond(int seconds) {
        config.recordVideoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel setSelectMaxDurationSecond(int seconds) {
        config.selectMaxDurationSecond = seconds;
        return this;
    }

    public PictureSelectionModel setCameraInterceptListener(OnCameraInterceptListener listener) {
        config.onCameraInterceptListener = listener;
        return this;
    }

    public PictureSelectionModel setPermissionsInterceptListener(OnPermissionsInterceptListener listener) {
        config.onPermissionsEventListener = listener;
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        if (config.isOnlyCamera) {
            if (!(selector.activity instanceof FragmentActivity) || selector.activity.isFinishing()) {
                post(() -> listener.onCancel());
                return;
            }
            PictureCommonFragment fragment = new PictureCommonFragment();
            fragment.setup(config, listener);
            ((FragmentActivity) selector.activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, PictureCommonFragment.TAG).commitAllowingStateLoss();
            return;
        }
        // The gallery shows no picker here. It returns the list set with setPendingSelection, cut
        // to maxSelectNum (at least 1; five pending with max 0 give one), and does not apply
        // minSelectNum or the duration limit, unlike PictureSelector's picker.
        final ArrayList<LocalMedia> selection = PictureSelector.takePendingSelection();
        post(() -> {
            if (selection == null || selection.isEmpty()) {
                listener.onCancel();
                return;
            }
            ArrayList<LocalMedia> result = new ArrayList<>(selection.subList(0, Math.min(selection.size(), Math.max(1, config.maxSelectNum))));
            listener.onResult(result);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
