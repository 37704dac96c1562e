/*
 * Callback for sign-in requests; LoginKit reports failures as BasicApiException through onFailed.
 */
package com.norvarel.open.biz.login.callback;

public interface IRequestCallback<T> {
    void onSuccess(T result);

    void onFailed(Throwable error);

    void onCancel();
}
