/*
 * Keeps the config answer's feature switches in one shared instance. update replaces the whole
 * set, and featureEnable falls back to the caller's default for any key that has no value.
 */
package com.quaveza.gcenter.common.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The feature switches of the config answer.
 */
public class GCSwitchManager {

    private static final GCSwitchManager INSTANCE = new GCSwitchManager();

    private final Map<String, Boolean> switches = new ConcurrentHashMap<>();

    public static GCSwitchManager getInstance() {
        return INSTANCE;
    }

    public void update(Map<String, Boolean> values) {
        // Clearing first means a key missing from the new answer goes back to its default. A null
        // map leaves the set empty.
        switches.clear();
        if (values != null) {
            switches.putAll(values);
        }
    }

    /**
     * For example, with no "x" key, featureEnable("x", true) returns true.
     */
    public boolean featureEnable(String key, boolean def) {
        Boolean value = switches.get(key);
        return value == null ? def : value;
    }
}
