// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: the delete icon of one picked item.
package com.qiyukf;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    private final MediaGridAdapter adapter;
    private final int position;

    DeleteClickListener(MediaGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) adapter.callback.onDelete(position);
    }
}
