package com.sdk.platform.network.okhttp;

/**
 * Result of a platform request. The platform answers {"code": 0 | error code, "msg": "...",
 * "data": ...}; isApi() is true for such an answer. ok() is code 0; a failed answer keeps the
 * server's code and message, and its data as the error. A failure before an answer (no
 * connection, timeout, HTTP status, unreadable answer) has one of the local codes below and
 * isApi() false.
 */
public class OKR<T, E> {

    public static final int CODE_OK = 0;
    public static final int CODE_CONNECTION = -1;
    public static final int CODE_TIMEOUT = -2;
    public static final int CODE_SERVER = -3;
    public static final int CODE_PARSER = -4;

    private final int code;
    private final String msg;
    private final T data;
    private final E error;
    private final boolean api;

    public OKR(int code, String msg, T data, E error, boolean api) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.error = error;
        this.api = api;
    }

    public boolean ok() {
        return CODE_OK == code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * The data of a failed answer from the server, null otherwise.
     */
    public E getError() {
        return error;
    }

    public boolean isApi() {
        return api;
    }

    @Override
    public String toString() {
        return "OKR{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", error=" + error +
                ", api=" + api +
                '}';
    }
}
