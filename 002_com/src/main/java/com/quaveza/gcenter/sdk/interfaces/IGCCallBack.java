package com.quaveza.gcenter.sdk.interfaces;

import com.quaveza.gcenter.sdk.entities.GCUserInfo;

/**
 * What the game center reports to the game.
 */
public interface IGCCallBack {
    void initCallBack(int code, String msg);

    void loginCallBack(int code, String msg, GCUserInfo userInfo);

    void logoutCallBack(int code, String msg);

    void exitCallBack(int code, String msg);
}
