package com.quaveza.gcenter.base.api.base;

/**
 * A failed request: code -1 for an I/O failure, otherwise the server's code and message.
 */
public class BasicApiException extends Exception {
    public int code;
    public String message;

    public BasicApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
