package com.quaveza.gcenter.login.api.bean;

/**
 * A verified phone: the secret that lets its password be set.
 */
public class CheckBean {
    private String secret;

    public String getSecret() {
        return secret;
    }
}
