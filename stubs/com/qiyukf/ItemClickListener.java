// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: a tap on one picked item.
package com.qiyukf;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    private final MediaGridAdapter adapter;
    private final int position;

    ItemClickListener(MediaGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) adapter.callback.onPreview(position);
    }
}
