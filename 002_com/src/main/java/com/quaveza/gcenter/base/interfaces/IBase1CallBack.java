/*
 * Callback delivering an integer code together with one result value.
 */
package com.quaveza.gcenter.base.interfaces;

public interface IBase1CallBack<T> {
    void onCallBack(int code, T result);
}
