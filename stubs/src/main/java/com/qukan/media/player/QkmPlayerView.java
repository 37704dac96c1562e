/*
 * Stand-in for the third-party video player's view (com.qukan.media.player). It plays nothing:
 * it keeps what each called command was told, so the SDK's player commands can run.
 */
package com.qukan.media.player;

import java.util.Map;

public class QkmPlayerView {
    public String preloadUrl;
    public long preloadStartPos;
    public String extraInfo;
    public Map<String, String> extraInfoMap;
    public boolean cacheEnabled;

    public void QkmPreload(String url, long startPos) {
        preloadUrl = url;
        preloadStartPos = startPos;
    }

    public void QkmSetExtraInfo(String info) {
        extraInfo = info;
    }

    public void QkmSetExtraInfo(String info, Map<String, String> map) {
        extraInfo = info;
        extraInfoMap = map;
    }

    public void QkmEnableCache(boolean enable) {
        cacheEnabled = enable;
    }
}
