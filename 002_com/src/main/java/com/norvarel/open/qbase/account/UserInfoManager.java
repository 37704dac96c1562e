/*
 * Holds the signed-in user's model and token in static fields and mirrors both into preferences:
 * the model as JSON under "user_info" and the token under "user_token". init must run first
 * because it loads the stored values, and until it has set the context, updateUserInfo and logout
 * return without changing anything.
 */
package com.norvarel.open.qbase.account;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;

/**
 * Description : <p>用户信息管理</p>
 */
public class UserInfoManager {
    private static final String SP_KEY_USER_INFO = "user_info";
    private static final String SP_KEY_USER_TOKEN = "user_token";
    private static Context sContext;
    private static String token;
    private static UserInfoModel sUserModel;

    public static void init(Context context) {
        sContext = context;
        // The token is cached on its own so getToken can answer from it without going through the
        // model.
        token = PreferenceUtil.getString(sContext, SP_KEY_USER_TOKEN, "");

        String user = PreferenceUtil.getString(sContext, SP_KEY_USER_INFO, "");
        sUserModel = JSONUtils.toObj(user, UserInfoModel.class);
    }

    public static boolean hasLogin() {
        // Login is judged from the model's own token, not from the cached token field.
        return (sUserModel != null && !TextUtils.isEmpty(sUserModel.getToken()));
    }

    public static UserInfoModel getUserInfo() {
        // When not logged in, callers get UserInfoModel.EMPTY instead of the stored model, which
        // may be null.
        return hasLogin() ? sUserModel : UserInfoModel.EMPTY;
    }

    public static void updateUserInfo(UserInfoModel userInfoModel) {
        if (sContext == null) return;

        // A null model clears memory and both stored keys, which leaves the same state as logout.
        if (userInfoModel == null) {
            sUserModel = null;
            token = "";
            PreferenceUtil.putString(sContext, SP_KEY_USER_TOKEN, token);
            PreferenceUtil.putString(sContext, SP_KEY_USER_INFO, "");
        } else {
            sUserModel = userInfoModel;
            token = userInfoModel.getToken();
            PreferenceUtil.putString(sContext, SP_KEY_USER_TOKEN, token);
            PreferenceUtil.putString(sContext, SP_KEY_USER_INFO, JSONUtils.toJSON(sUserModel));
        }
    }

    public static void logout() {
        if (sContext == null) return;

        sUserModel = null;
        token = "";

        PreferenceUtil.putString(sContext, SP_KEY_USER_TOKEN, "");
        PreferenceUtil.putString(sContext, SP_KEY_USER_INFO, "");
    }

    public static String getToken() {
        // The cached token wins, and the model's token is used only when the cache is empty. The
        // result is never null: "" comes back when neither has a token.
        if (!TextUtils.isEmpty(token)) return token;
        if (sContext == null) return "";
        if (sUserModel == null) return "";
        return TextUtils.isEmpty(sUserModel.getToken()) ? "" : sUserModel.getToken();
    }

    public static String getMemberId() {
        if (sContext == null) return "";
        if (sUserModel == null) return "";
        return TextUtils.isEmpty(sUserModel.getMemberId()) ? "" : sUserModel.getMemberId();
    }
}
