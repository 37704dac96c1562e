/*
 * Stand-in for the third-party anti-fraud SDK (com.inno.innosdk). It computes an openId for this
 * device from its Android id and the app, tells whether this is the device's first start, and
 * calls back on a background thread. It reports nothing anywhere.
 */
package com.inno.innosdk.pb;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class InnoMain {

    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();
    private static SubChannelReturn subChannelReturn;

    public static void setJSReturnCallback(SubChannelReturn callback) {
        subChannelReturn = callback;
    }

    public static void setValueMap(String key, String value) {
        VALUES.put(key, value == null ? "" : value);
    }

    public static void changeValueMap(Map<String, Object> values) {
        VALUES.putAll(values);
    }

    public static void startInno(final Context context, final String appId, Option option, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String seed = androidId + "|" + context.getPackageName() + "|" + appId;
                String openId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
                SharedPreferences prefs = context.getSharedPreferences("inno_stub", Context.MODE_PRIVATE);
                int isNew = prefs.getBoolean("started", false) ? 0 : 1;
                prefs.edit().putBoolean("started", true).commit();
                if (callBack != null) {
                    callBack.getOpenid(openId, isNew, "");
                }
            }
        }).start();
    }

    public interface CallBack {
        void getOpenid(String openId, int isNew, String remark);
    }

    public interface SubChannelReturn {
    }
}
