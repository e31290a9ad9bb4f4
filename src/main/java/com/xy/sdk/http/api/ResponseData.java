/*
 * Immutable holder for one API response: the numeric code, the message and the data text are set
 * once in the constructor and read through getters, and toString joins all three into one line of
 * text.
 */
package com.xy.sdk.http.api;

/**
 * 接口返回数据：code、msg 和 data（JSON 文本）
 */
public class ResponseData {

    private int code;
    private String msg;
    private String data;

    public ResponseData(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "code=" + code + " msg=" + msg + " data=" + data;
    }
}
