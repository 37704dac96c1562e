package com.quaveza.gcenter.login.interfaces;

/**
 * A chip that logs in with what was typed into it.
 */
public interface IChipLoginView {
    void doLogin();
}
