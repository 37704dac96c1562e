package com.quaveza.gcenter.common.utils;

import android.net.Uri;

/**
 * Reads the query parameters of a URL.
 */
public class GCQueryUtils {

    private final Uri uri;

    private GCQueryUtils(Uri uri) {
        this.uri = uri;
    }

    public static GCQueryUtils parse(String url) {
        return new GCQueryUtils(Uri.parse(url == null ? "" : url));
    }

    /** The parameter's value, or null when the URL has none. */
    public String getParam(String name) {
        return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }
}
