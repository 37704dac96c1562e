/*
 * One-method callback reporting that a one-key login attempt failed.
 */
package com.quaveza.gcenter.login.interfaces;

public interface IOneKeyLoginCallback {
    void onOneKeyLoginFail();
}
