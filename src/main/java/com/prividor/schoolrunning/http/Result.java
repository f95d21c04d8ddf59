package com.prividor.schoolrunning.http;

/**
 * Envelope of every backend answer: a status code, a message and the payload.
 * The run and user backend answers code 0 on success, the physical-test backend 1.
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public Result() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
