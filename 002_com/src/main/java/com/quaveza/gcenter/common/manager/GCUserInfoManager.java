/*
 * Keeps the logged-in user's game-center session in one shared instance: the platform user,
 * gtoken, ticket, member id and login flag. Each value is set by its own setter, and reset clears
 * them all together. The member id starts empty and is filled only by loadUserInfo, which copies
 * it from UserInfoManager. loadUserInfo must therefore run after that store holds the user.
 */
package com.quaveza.gcenter.common.manager;

import com.norvarel.open.qbase.account.UserInfoManager;
import com.quaveza.gcenter.common.platform.PlatformUserInfo;

/**
 * The game-center session of the logged-in user: platform user, gtoken, ticket.
 */
public class GCUserInfoManager {

    private static final GCUserInfoManager INSTANCE = new GCUserInfoManager();

    private PlatformUserInfo platUserInfo;
    private String gToken;
    private String gTicket;
    private String memberId = "";
    private boolean login;

    public static GCUserInfoManager get() {
        return INSTANCE;
    }

    public void setPlatUserInfo(PlatformUserInfo platUserInfo) {
        this.platUserInfo = platUserInfo;
    }

    public void setGToken(String gToken) {
        this.gToken = gToken;
    }

    /** Takes the member id of the user stored in UserInfoManager. */
    public void loadUserInfo() {
        memberId = UserInfoManager.getMemberId();
    }

    public void setGTicket(String gTicket) {
        this.gTicket = gTicket;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * Returns false when no platform user is set, so a reset session never counts as a guest.
     */
    public boolean isPlatGuest() {
        return platUserInfo != null && platUserInfo.isGuest();
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * Returns to the starting state; the member id goes back to an empty string, not null.
     */
    public void reset() {
        platUserInfo = null;
        gToken = null;
        gTicket = null;
        memberId = "";
        login = false;
    }
}
