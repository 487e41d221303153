// Stand-in for IMMessage of the Qiyu/NIM SDK (com.qiyukf.nimlib.sdk.msg.model): one message.
package com.qiyukf.nimlib.sdk.msg.model;

public interface IMMessage {
    String getContent();
}
