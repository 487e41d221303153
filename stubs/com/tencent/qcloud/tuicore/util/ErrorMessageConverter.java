// Stand-in for TUICore's com.tencent.qcloud.tuicore.util.ErrorMessageConverter (not served): IM error code to text.
package com.tencent.qcloud.tuicore.util;

public class ErrorMessageConverter {
    private ErrorMessageConverter() {
    }

    public static String convertIMError(int code, String msg) {
        switch (code) {
            case 6014:
                return "未登录";
            case 6017:
                return "参数无效";
            case 20007:
                return "发送失败，对方已将您拉黑";
            default:
                return msg;
        }
    }
}
