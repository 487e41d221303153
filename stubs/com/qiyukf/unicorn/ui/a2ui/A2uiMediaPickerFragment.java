// Part of the Qiyu customer-service SDK stand-in (com.qiyukf.unicorn.ui.a2ui): an SDK-internal type the app's
// patched files use: picks files for an upload field through the system's document picker, and opens a
// picked file in a viewer. Where no app on the device handles these, they report false.
package com.qiyukf.unicorn.ui.a2ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qiyukf.A2uiUploadConfig;

import java.util.ArrayList;
import java.util.List;

public final class A2uiMediaPickerFragment extends Fragment {
    private static final int REQUEST_PICK = 0x51;
    private A2uiUploadSession session;
    private A2uiUploadConfig config;
    private boolean launched;

    static boolean open(Context context, A2uiUploadSession session, A2uiUploadConfig config) {
        if (!(context instanceof FragmentActivity)) return false;
        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing() || pickIntent(config).resolveActivity(activity.getPackageManager()) == null) return false;
        A2uiMediaPickerFragment fragment = new A2uiMediaPickerFragment();
        fragment.session = session;
        fragment.config = config;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "A2uiMediaPicker").commitAllowingStateLoss();
        return true;
    }

    static boolean preview(Context context, A2uiUploadSession session, A2uiUploadSession.UploadItem item, boolean readOnly) {
        Uri uri = item.getUri();
        if (uri == null) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, item.getMimeType())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) return false;
        context.startActivity(intent);
        return true;
    }

    private static Intent pickIntent(A2uiUploadConfig config) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"})
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.maxCount > 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (launched) return;
        launched = true;
        if (session == null || config == null) {
            close();
            return;
        }
        startActivityForResult(pickIntent(config), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode == Activity.RESULT_OK && data != null && getContext() != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            if (!uris.isEmpty()) session.addFiles(requireContext(), uris, config);
        }
        close();
    }

    private void close() {
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
