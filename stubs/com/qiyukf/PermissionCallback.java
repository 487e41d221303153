// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: after the media permissions were asked for, picks media or hands the event to the app.
package com.qiyukf;

import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

class PermissionCallback implements PermissionRequester.Callback {
    private final MediaGridAdapter adapter;
    private final UnicornEventBase event;
    private final RequestPermissionEventEntry entry;

    PermissionCallback(MediaGridAdapter adapter, UnicornEventBase event, RequestPermissionEventEntry entry) {
        this.adapter = adapter;
        this.event = event;
        this.entry = entry;
    }

    @Override
    public void onGranted() {
        if (adapter.pickerListener != null) adapter.pickerListener.onPick();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDenied() {
        if (event != null) event.onEvent(entry, adapter.activity);
    }
}
