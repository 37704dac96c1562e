package com.quaveza.gcenter.common.beans;

import java.util.Map;

/**
 * The config answer: feature switches, CMS values, the game's notice and the default login way.
 */
public class GCConfigModel {
    public Map<String, Boolean> switches;
    public Cms cms;
    public Notice notice;
    public int login_way;

    public static class Cms {
        public boolean wlx_consumed;
        public String wlx_app_id;
        public String wlx_source_id;
    }

    public static class Notice {
        public String title;
        public String content;
    }
}
