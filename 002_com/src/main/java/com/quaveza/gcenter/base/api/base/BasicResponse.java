package com.quaveza.gcenter.base.api.base;

/**
 * The game-center server's answer: code 0 and data, or another code and a message.
 */
public class BasicResponse<T> {
    public int code;
    public String message;
    public T data;
}
