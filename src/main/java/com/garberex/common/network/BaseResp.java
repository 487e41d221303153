package com.garberex.common.network;

/**
 * Every API reply: code, msg and result, plus the state the request code sets on it.
 * Written in Java so Kotlin callers can use both the isSuccess property and isSuccess().
 */
public class BaseResp<T> {

    private int code = 0;
    private String msg = "";
    private T result;
    // Set by the request code, never read from or written to JSON.
    private transient DataState dataState = DataState.STATE_DEFAULT;
    private transient Throwable error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    /** The result under the name some callers use. */
    public T getData() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public DataState getDataState() {
        return dataState;
    }

    public void setDataState(DataState dataState) {
        this.dataState = dataState;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    /**
     * The server answers code 200 for a request it carried out.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        return "BaseResp(code=" + code + ", msg=" + msg + ", result=" + result
                + ", dataState=" + dataState + ", error=" + error + ")";
    }
}
