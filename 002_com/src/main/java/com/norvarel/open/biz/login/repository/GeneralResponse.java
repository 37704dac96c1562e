package com.norvarel.open.biz.login.repository;

/**
 * The sign-in service's answer: code 0 and data, or another code and a message.
 */
public class GeneralResponse<T> {
    public int code;
    public String message;
    public T data;
}
