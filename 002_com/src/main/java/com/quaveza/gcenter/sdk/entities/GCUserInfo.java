/*
 * User record handed to the game. App id and platform are fixed at creation; the guest flag and
 * ticket are set afterwards. toString prints all four.
 */
package com.quaveza.gcenter.sdk.entities;

/**
 * The logged-in user as the game sees it.
 */
public class GCUserInfo {
    public final String appId;
    public final String platform;
    public boolean isGuest;
    public String ticket;

    public GCUserInfo(String appId, String platform) {
        this.appId = appId;
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "GCUserInfo{appId=" + appId + ", platform=" + platform + ", isGuest=" + isGuest + ", ticket=" + ticket + "}";
    }
}
