/*
 * Writes business log lines at info level under one fixed tag; a null message is logged as "null".
 */
package com.quaveza.gcenter.base.utils;

import android.util.Log;

public class GQculogUtil {

    /** A business log line. */
    public static void wBusiness(String msg) {
        Log.i("GCenterBusiness", String.valueOf(msg));
    }
}
