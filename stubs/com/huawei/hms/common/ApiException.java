// Stand-in for Huawei HMS ApiException (com.huawei.hms:base).
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
