package com.norvarel.open.biz.login;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.norvarel.open.biz.login.callback.IRequestCallback;
import com.norvarel.open.biz.login.model.ImageCaptchaModel;
import com.norvarel.open.biz.login.model.SmsCaptchaModel;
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
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("use_way", useWay);
        call("/captcha/image", params, ImageCaptchaModel.class, callback);
    }

    public void getSmsCaptcha(Context context, String phone, int useWay, String imageCode, int imageCaptchaId, IRequestCallback<GeneralResponse<SmsCaptchaModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("use_way", useWay);
        params.put("image_code", imageCode);
        params.put("image_captcha_id", imageCaptchaId);
        call("/captcha/sms", params, SmsCaptchaModel.class, callback);
    }

    private <T> void call(String path, Map<String, Object> params, Type dataType, final IRequestCallback<GeneralResponse<T>> callback) {
        Type type = TypeToken.getParameterized(GeneralResponse.class, dataType).getType();
        HttpHelper.post(path, params, type, new HttpHelper.Listener<GeneralResponse<T>>() {
            @Override
            public void onAnswer(GeneralResponse<T> answer) {
                callback.onSuccess(answer);
            }

            @Override
            public void onError(BasicApiException error) {
                callback.onFailed(error);
            }
        });
    }
}
