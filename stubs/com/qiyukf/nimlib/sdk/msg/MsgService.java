// Stand-in for MsgService of the Qiyu/NIM SDK (com.qiyukf.nimlib.sdk.msg).
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.InvocationFuture;
import com.qiyukf.nimlib.sdk.msg.attachment.FileAttachment;

public interface MsgService {
    /** Uploads the file; the answer is its URL. */
    InvocationFuture<String> sendFile(FileAttachment attachment);
}
