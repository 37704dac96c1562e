package com.quaveza.gcenter.login.api;

import android.content.Context;

import com.norvarel.open.qbase.account.UserInfoManager;
import com.quaveza.gcenter.base.api.base.BasicResponse;
import com.quaveza.gcenter.base.api.base.HttpHelper;
import com.quaveza.gcenter.base.api.base.IRequestCallback;
import com.quaveza.gcenter.login.api.bean.CheckBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The game-center server's phone and password requests.
 */
public class GCLoginApi {

    /** Binds the phone to the logged-in user. */
    public static void bindPhone(Context context, String vCode, String phone, IRequestCallback<BasicResponse<Object>> callback) {
        HttpHelper.request("/phone/bind", userParams(phone, vCode), Object.class, callback);
    }

    /** Unbinds the phone from the logged-in user. */
    public static void unBindPhone(Context context, String phone, String vCode, IRequestCallback<BasicResponse<Object>> callback) {
        HttpHelper.request("/phone/unbind", userParams(phone, vCode), Object.class, callback);
    }

    /** Verifies the phone by its SMS code; the answer holds the secret for findPwd. */
    public static void checkPhone(Context context, String phone, String vCode, IRequestCallback<BasicResponse<CheckBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", vCode);
        HttpHelper.request("/phone/check", params, CheckBean.class, callback);
    }

    /** Sets a new password for the phone verified with the secret. */
    public static void findPwd(Context context, String pwd, String secret, IRequestCallback<BasicResponse<Object>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("password", pwd);
        params.put("secret", secret);
        HttpHelper.request("/password/find", params, Object.class, callback);
    }

    private static Map<String, String> userParams(String phone, String vCode) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoManager.getToken());
        params.put("phone", phone);
        params.put("code", vCode);
        return params;
    }
}
