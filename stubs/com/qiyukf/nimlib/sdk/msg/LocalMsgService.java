// Part of the Qiyu/NIM SDK stand-in (com.qiyukf.nimlib.sdk.msg): the in-process MsgService. Messages stay on
// this machine and there is no file server, so a file upload fails (code 408, as for an unreachable server).
package com.qiyukf.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.qiyukf.nimlib.sdk.InvocationFuture;
import com.qiyukf.nimlib.sdk.msg.attachment.FileAttachment;

public final class LocalMsgService implements MsgService {
    public static final int CODE_NO_SERVER = 408;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public InvocationFuture<String> sendFile(FileAttachment attachment) {
        return callback -> main.post(() -> callback.onFailed(CODE_NO_SERVER));
    }
}
