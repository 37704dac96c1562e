/*
 * Holds a channel platform's user id, login token and guest flag. The uid and token can be changed
 * after construction; the guest flag cannot.
 */
package com.quaveza.gcenter.common.platform;

/**
 * The user a channel platform logged in.
 */
public class PlatformUserInfo {
    private String uid;
    private String token;
    private boolean guest;

    public PlatformUserInfo(String uid, String token, boolean guest) {
        this.uid = uid;
        this.token = token;
        this.guest = guest;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isGuest() {
        return guest;
    }

    @Override
    public String toString() {
        // The token is left out of the text; only the uid and the guest flag appear.
        return "PlatformUserInfo{uid=" + uid + ", guest=" + guest + "}";
    }
}
