package com.norvarel.framework.core.common;

import android.content.Context;

/**
 * The application context, set by the SDK start.
 */
public class App {

    private static Context sContext;

    public static void set(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}
