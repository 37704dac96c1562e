/*
 * Callback for game-center requests; HttpHelper.request reports non-zero codes and I/O failures
 * through onFailed.
 */
package com.quaveza.gcenter.base.api.base;

public interface IRequestCallback<T> {
    void onSuccess(T result);

    void onFailed(BasicApiException throwable);

    void onCancel();
}
