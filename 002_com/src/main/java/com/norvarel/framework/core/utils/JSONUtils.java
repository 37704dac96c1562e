/*
 * Converts between JSON text and objects with one shared Gson instance.
 */
package com.norvarel.framework.core.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

public class JSONUtils {

    private static final Gson GSON = new Gson();

    /** Null for empty or unreadable text. */
    public static <T> T toObj(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }
}
