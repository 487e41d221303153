// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: one IPC call, a header and its content.
package com.qiyukf;

import android.os.Parcelable;

public class IpcPack {
    private final IpcPackHeader header;
    private final Parcelable content;

    public IpcPack(IpcPackHeader header, Parcelable content) {
        this.header = header;
        this.content = content;
    }

    public IpcPackHeader getHeader() {
        return header;
    }

    public Parcelable getContent() {
        return content;
    }
}
