/*
 * Callback with a success path carrying a code and result, and a failure path carrying only a
 * code.
 */
package com.quaveza.gcenter.base.interfaces;

public interface IBase2CallBack<T> {
    void success(int code, T result);

    void failure(int code);
}
