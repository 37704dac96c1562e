package com.quaveza.gcenter.common.platform;

/**
 * What a channel platform reports to the game center.
 */
public interface IPlatformCallBack {
    void initCallBack(int code, String msg);

    void loginCallBack(int code, String msg, PlatformUserInfo userInfo);

    void logoutCallBack(int code, String msg);

    void exitCallBack(int code, String msg);
}
