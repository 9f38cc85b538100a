package com.example.administrator.nxpolice.bean;

/**
 * 后台统一返回格式
 */
public class ResponseData<T> {

    private boolean succ;
    private int code;
    private String msg;
    private T data;

    public boolean isSucc() {
        return succ;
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
}
