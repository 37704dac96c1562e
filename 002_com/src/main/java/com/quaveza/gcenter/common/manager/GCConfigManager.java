package com.quaveza.gcenter.common.manager;

import com.quaveza.gcenter.common.BuildConfig;
import com.quaveza.gcenter.login.common.Common;

/**
 * The settings the SDK start gives: app id, platform and the server's base URL.
 */
public class GCConfigManager {

    public static class Config {
        public String APP_ID = "";
        public String APP_PLATFORM = "qtt";
        public String BASE_URL = "";
        /** The config's default login way. */
        public int LOGIN_WAY = Common.WAY_LOGIN_BY_ACCOUNT_ONLY;
    }

    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static String getAppId() {
        return CONFIG.APP_ID;
    }

    public static String getMarketTag() {
        return BuildConfig.MARKET;
    }
}
