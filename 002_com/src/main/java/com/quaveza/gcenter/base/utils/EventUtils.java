package com.quaveza.gcenter.base.utils;

import com.quaveza.gcenter.base.api.base.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking events, sent to the tracking collector.
 */
public class EventUtils {

    /** Sends the event at once, in the background; a failed send is dropped. */
    public static void trackEventImmediate(String page, String type, String action, Map<String, String> extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        params.put("action", action);
        params.put("extra", extra);
        HttpHelper.post("/track", params);
    }
}
