// Stand-in for PictureSelector (com.luck.picture.lib.basic, pre-3.11 API): the entry point. There is no
// system gallery here, so a gallery selection reports onCancel unless a selection was handed in first
// with setPendingSelection; a camera-only selection runs PictureCommonFragment.
package com.luck.picture.lib.basic;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static ArrayList<LocalMedia> pending;
    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** What the next gallery selection returns, in place of the user picking it. */
    public static synchronized void setPendingSelection(List<LocalMedia> selection) {
        pending = selection == null ? null : new ArrayList<>(selection);
    }

    static synchronized ArrayList<LocalMedia> takePendingSelection() {
        ArrayList<LocalMedia> selection = pending;
        pending = null;
        return selection;
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, true);
    }
}
