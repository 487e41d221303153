// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: the add cell of the picked-media grid asks for the media permissions.
package com.qiyukf;

import android.view.View;

import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

class AddPhotoClickListener implements View.OnClickListener {
    private final MediaGridAdapter adapter;

    AddPhotoClickListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MediaGridAdapter.requestPermission(adapter, null, new RequestPermissionEventEntry(PermissionGroups.REQUIRED));
    }
}
