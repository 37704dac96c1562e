/*
 * No-argument callback taken by the captcha and phone-binding dialogs.
 */
package com.quaveza.gcenter.login.interfaces;

public interface ICallback {
    void onCallback();
}
