// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: what the owner of a picked-media grid is told.
package com.qiyukf;

public interface MediaSelectCallback {
    void onDelete(int position);

    void onPreview(int position);
}
