/*
 * Client for the sign-in service: each public method packs its arguments into a string map and
 * posts it to one path through HttpHelper. The shared call step builds the generic answer type, so
 * Gson fills GeneralResponse.data with the requested model. It then hands the parsed answer to
 * onSuccess whatever its code, so callers must check code themselves. Only a request or parse
 * failure from HttpHelper, always with code -1, reaches onFailed, and both callbacks run on the
 * main looper.
 */
package com.norvarel.open.biz.login;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.norvarel.open.biz.login.callback.IRequestCallback;
import com.norvarel.open.biz.login.model.ImageCaptchaModel;
import com.norvarel.open.biz.login.model.LoginModel;
import com.norvarel.open.biz.login.model.SmsCaptchaModel;
import com.norvarel.open.biz.login.model.WxCodeModel;
import com.norvarel.open.biz.login.repository.GeneralResponse;
import com.quaveza.gcenter.base.api.base.BasicApiException;
import com.quaveza.gcenter.base.api.base.HttpHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The sign-in service's client. Every answer, whatever its code, goes to onSuccess; only a failed
 * request goes to onFailed.
 */
public class LoginKit {

    private static final LoginKit INSTANCE = new LoginKit();

    public static LoginKit get() {
        return INSTANCE;
    }

    public void getImageCaptcha(Context context, String phone, int useWay, IRequestCallback<GeneralResponse<ImageCaptchaModel>> callback) {
        // useWay is sent as its decimal text, e.g. 2 becomes "2".
        call("/captcha/image", params("phone", phone, "use_way", String.valueOf(useWay)), ImageCaptchaModel.class, callback);
    }

    public void getSmsCaptcha(Context context, String phone, int useWay, String imageCode, int imageCaptchaId, IRequestCallback<GeneralResponse<SmsCaptchaModel>> callback) {
        // Carries the typed image code and the image captcha id alongside the phone and use way.
        call("/captcha/sms", params("phone", phone, "use_way", String.valueOf(useWay), "image_code", imageCode,
                "image_captcha_id", String.valueOf(imageCaptchaId)), SmsCaptchaModel.class, callback);
    }

    public void loginBySms(Context context, String phone, String code, IRequestCallback<GeneralResponse<LoginModel>> callback) {
        call("/login/sms", params("phone", phone, "code", code), LoginModel.class, callback);
    }

    /** Account and password; a new account is created on its first login (fast register). */
    public void loginByAccount(Context context, String account, String password, IRequestCallback<GeneralResponse<LoginModel>> callback) {
        call("/login/account", params("account", account, "password", password), LoginModel.class, callback);
    }

    public void loginByPhonePwd(Context context, String phone, String password, IRequestCallback<GeneralResponse<LoginModel>> callback) {
        call("/login/phone_password", params("phone", phone, "password", password), LoginModel.class, callback);
    }

    /** The auth code of WeChat's authorization. */
    public void getWxCode(Context context, IRequestCallback<GeneralResponse<WxCodeModel>> callback) {
        // Sends an empty parameter map, which Gson serializes as {}.
        call("/wx/code", params(), WxCodeModel.class, callback);
    }

    public void loginByWx(Context context, String code, IRequestCallback<GeneralResponse<LoginModel>> callback) {
        call("/login/wx", params("code", code), LoginModel.class, callback);
    }

    /** The carrier's one-key login with the device's own number. */
    public void loginByOneKey(Context context, String phone, IRequestCallback<GeneralResponse<LoginModel>> callback) {
        call("/login/one_key", params("phone", phone), LoginModel.class, callback);
    }

    /** Logs in again with a stored token. */
    public void loginByToken(Context context, String token, IRequestCallback<GeneralResponse<LoginModel>> callback) {
        call("/login/token", params("token", token), LoginModel.class, callback);
    }

    /**
     * Pairs the varargs as name, value, name, value; e.g. ("phone", "p", "code", "1") gives
     * {phone=p, code=1}.
     */
    private static Map<String, Object> params(String... namesAndValues) {
        Map<String, Object> params = new HashMap<>();
        // An odd count throws ArrayIndexOutOfBoundsException on the missing value; a repeated name
        // keeps its last value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    private <T> void call(String path, Map<String, Object> params, Type dataType, final IRequestCallback<GeneralResponse<T>> callback) {
        // The parameterized type lets Gson build GeneralResponse<T> with data as the model class
        // rather than a raw map.
        Type type = TypeToken.getParameterized(GeneralResponse.class, dataType).getType();
        HttpHelper.post(path, params, type, new HttpHelper.Listener<GeneralResponse<T>>() {
            @Override
            public void onAnswer(GeneralResponse<T> answer) {
                // Every parsed answer lands here, including one with a non-zero code.
                callback.onSuccess(answer);
            }

            @Override
            public void onError(BasicApiException error) {
                // Only transport or parse failures get here, always with code -1.
                callback.onFailed(error);
            }
        });
    }
}
