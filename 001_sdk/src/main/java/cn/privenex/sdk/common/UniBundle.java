/*
 * Holds strings in one process-wide concurrent map, so values vanish when the process ends.
 */
package cn.privenex.sdk.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A static in-memory string store.
 */
public class UniBundle {

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    public static String getString(String key, String def) {
        String value = VALUES.get(key);
        return value == null ? def : value;
    }

    /**
     * A null key or value throws NullPointerException, because ConcurrentHashMap rejects nulls.
     */
    public static void putString(String key, String value) {
        VALUES.put(key, value);
    }
}
