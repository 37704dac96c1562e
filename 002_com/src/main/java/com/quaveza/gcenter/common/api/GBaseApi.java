/*
 * Sends the game-center server's start and login requests through HttpHelper.request, naming for
 * each the answer class its callback receives inside a BasicResponse. Every request starts from
 * appParams, which reads the app id, platform and market tag from GCConfigManager at the moment of
 * the call. A request sent before the app id has been stored therefore carries an empty app_id.
 * Each method sends only the values it is given and does not check them.
 */
package com.quaveza.gcenter.common.api;

import android.app.Activity;

import com.quaveza.gcenter.base.api.base.BasicResponse;
import com.quaveza.gcenter.base.api.base.HttpHelper;
import com.quaveza.gcenter.base.api.base.IRequestCallback;
import com.quaveza.gcenter.common.beans.GCConfigModel;
import com.quaveza.gcenter.common.beans.GCMarketTokenModel;
import com.quaveza.gcenter.common.beans.GTicketModel;
import com.quaveza.gcenter.common.beans.GTokenModel;
import com.quaveza.gcenter.common.manager.GCConfigManager;
import com.quaveza.gcenter.common.platform.PlatformUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The game-center server's requests of the start and the login relay.
 */
public class GBaseApi {

    /** The market token for a platform user. */
    public static void getToken(Activity activity, PlatformUserInfo userInfo, IRequestCallback<BasicResponse<GCMarketTokenModel>> callback) {
        // The market token request adds the platform user's uid and token to the shared app
        // fields.
        Map<String, String> params = appParams();
        params.put("uid", userInfo.getUid());
        params.put("token", userInfo.getToken());
        HttpHelper.request("/market/token", params, GCMarketTokenModel.class, callback);
    }

    public static void getGToken(Activity activity, String token, boolean isGuest, IRequestCallback<BasicResponse<GTokenModel>> callback) {
        Map<String, String> params = appParams();
        params.put("token", token);
        // String.valueOf turns the flag into "true" or "false".
        params.put("is_guest", String.valueOf(isGuest));
        HttpHelper.request("/gtoken", params, GTokenModel.class, callback);
    }

    public static void getTicket(Activity activity, String gToken, IRequestCallback<BasicResponse<GTicketModel>> callback) {
        Map<String, String> params = appParams();
        params.put("g_token", gToken);
        HttpHelper.request("/ticket", params, GTicketModel.class, callback);
    }

    public static void getConfig(IRequestCallback<BasicResponse<GCConfigModel>> callback) {
        HttpHelper.request("/config", appParams(), GCConfigModel.class, callback);
    }

    /**
     * A new map is built on each call, so keys one request adds never carry over into another
     * request.
     */
    private static Map<String, String> appParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", GCConfigManager.getAppId());
        // APP_PLATFORM keeps its default of "qtt" unless something changes the shared Config.
        params.put("platform", GCConfigManager.getConfig().APP_PLATFORM);
        params.put("market", GCConfigManager.getMarketTag());
        return params;
    }
}
