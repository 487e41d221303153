// Stand-in for NIMClient of the Qiyu/NIM SDK (com.qiyukf.nimlib.sdk): hands out the in-process services.
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.LocalMsgService;
import com.qiyukf.nimlib.sdk.msg.MsgService;

public class NIMClient {
    private static final MsgService MSG_SERVICE = new LocalMsgService();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class) return (T) MSG_SERVICE;
        throw new IllegalArgumentException("No service " + clazz.getName());
    }
}
