package com.quaveza.gcenter.base.proxy;

import android.content.Context;

import com.quaveza.gcenter.base.api.base.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The push service's client.
 */
public class GCFunPushProxy {

    private static final GCFunPushProxy INSTANCE = new GCFunPushProxy();

    public static GCFunPushProxy get() {
        return INSTANCE;
    }

    /** Registers the alias of this device with the push service. */
    public void setAlias(Context context, String alias) {
        Map<String, String> params = new HashMap<>();
        params.put("alias", alias);
        params.put("package", context.getPackageName());
        HttpHelper.post("/push/alias", params);
    }
}
