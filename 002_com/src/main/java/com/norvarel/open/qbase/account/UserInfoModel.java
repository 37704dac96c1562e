/*
 * A mutable holder of the user's token, member id and guest flag.
 */
package com.norvarel.open.qbase.account;

/**
 * The logged-in user: token, member id and whether it is a guest.
 */
public class UserInfoModel {

    /**
     * One shared instance with a null token and member id and guestMode false; its public setters
     * would change it for every holder.
     */
    public static final UserInfoModel EMPTY = new UserInfoModel();

    private String token;
    private String memberId;
    private boolean guestMode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public boolean isGuestMode() {
        return guestMode;
    }

    public void setGuestMode(boolean guestMode) {
        this.guestMode = guestMode;
    }
}
