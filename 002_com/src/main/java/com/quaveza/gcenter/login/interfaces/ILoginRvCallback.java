/*
 * One-method callback through which its owner hears of a close.
 */
package com.quaveza.gcenter.login.interfaces;

public interface ILoginRvCallback {
    void onClose();
}
