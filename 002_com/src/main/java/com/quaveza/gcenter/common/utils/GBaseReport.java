/*
 * Wraps EventUtils.trackEventImmediate with fixed page names. Common SDK events and wlx events go
 * to the SDK page; app events go to the app page. Calls made without extra values send an empty
 * map, not null.
 */
package com.quaveza.gcenter.common.utils;

import com.quaveza.gcenter.base.utils.EventUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The game center's tracking events.
 */
public class GBaseReport {

    private static final String PAGE_SDK = "NAGame/Sdk";
    private static final String PAGE_APP = "NAGame/App";

    public static void reportGCSDKCommonEvent(String type, String action) {
        // Passes a new empty map so the extra field is never null.
        reportGCSDKCommonEvent(type, action, new HashMap<String, String>());
    }

    public static void reportGCSDKCommonEvent(String type, String action, Map<String, String> extra) {
        EventUtils.trackEventImmediate(PAGE_SDK, type, action, extra);
    }

    public static void reportAppEvent(String type, String action) {
        EventUtils.trackEventImmediate(PAGE_APP, type, action, new HashMap<String, String>());
    }

    /**
     * Each argument is stored in extra under its own key, even when it is null, since HashMap
     * accepts null values. The event type is always gcenter_wlx.
     */
    public static void reportWlxEvent(String action, String code, String appId, String sourceId, String ext1, String ext2) {
        Map<String, String> extra = new HashMap<>();
        extra.put("code", code);
        extra.put("app_id", appId);
        extra.put("source_id", sourceId);
        extra.put("ext1", ext1);
        extra.put("ext2", ext2);
        EventUtils.trackEventImmediate(PAGE_SDK, "gcenter_wlx", action, extra);
    }
}
