/*
 * Builds a report URL from the configured report address and sends it as a GET on the shared
 * thread pool.
 */
package cn.privenex.sdk.utils;

import android.content.Context;
import android.net.Uri;

import cn.privenex.sdk.bean.TraceRcvBean;
import cn.privenex.sdk.bean.config.GlobalConfig;
import cn.privenex.sdk.common.thread.ThreadPool;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

public class NetUtils {

    /**
     * Sends a GET to the report address in the background, carrying the map, the ad's search id
     * and idea id, and the type.
     */
    public static void AsyncRcvReport(Context context, TraceRcvBean bean, String type, Map<String, String> params) {
        // The base comes from GlobalConfig at call time, so reportUrl must be set before
        // reporting; the map's entries are appended first.
        Uri.Builder builder = Uri.parse(GlobalConfig.getInstance().reportUrl).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // A null searchId becomes the text "null"; keys already in the map are appended a second
        // time, not replaced.
        builder.appendQueryParameter("search_id", String.valueOf(bean.searchId));
        builder.appendQueryParameter("idea_id", String.valueOf(bean.ideaId));
        builder.appendQueryParameter("type", type);
        final String url = builder.build().toString();
        // The Future is dropped, so neither the response code nor any exception thrown in call
        // reaches the caller.
        ThreadPool.getInstance().submit(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    // getResponseCode sends the request and waits for the status line; disconnect
                    // then frees the connection.
                    return connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            }
        });
    }
}
