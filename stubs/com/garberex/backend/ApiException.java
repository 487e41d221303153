// Part of the stand-in for the app's backend API server (not available; see Backend): a refused request, answered
// as {"code": code, "msg": msg, "result": result} with HTTP 200.
package com.garberex.backend;

public class ApiException extends Exception {
    public final int code;
    public final Object result;

    public ApiException(int code, String msg) {
        this(code, msg, null);
    }

    public ApiException(int code, String msg, Object result) {
        super(msg);
        this.code = code;
        this.result = result;
    }
}
