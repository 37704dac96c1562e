/*
 * Keeps the config answer's CMS values in one shared instance; each getter reads from the latest
 * update.
 */
package com.quaveza.gcenter.common.manager;

import com.quaveza.gcenter.common.beans.GCConfigModel;

/**
 * The CMS values of the config answer.
 */
public class GCmsConfigManager {

    private static final GCmsConfigManager INSTANCE = new GCmsConfigManager();

    private GCConfigModel.Cms cms = new GCConfigModel.Cms();

    public static GCmsConfigManager get() {
        return INSTANCE;
    }

    public void update(GCConfigModel.Cms cms) {
        // A null cms is replaced by an empty Cms, so the getters never read through null:
        // wlx_consumed reads false and both ids read null.
        this.cms = cms == null ? new GCConfigModel.Cms() : cms;
    }

    public boolean isWlxConsumed() {
        return cms.wlx_consumed;
    }

    public String getWlxAppId() {
        return cms.wlx_app_id;
    }

    public String getWlxSourceId() {
        return cms.wlx_source_id;
    }
}
