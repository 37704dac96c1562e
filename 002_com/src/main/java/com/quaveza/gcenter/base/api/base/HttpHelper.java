/*
 * Serializes params with Gson, sends them from a cached thread pool, parses the reply into a
 * caller-given type, and posts the result or failure to the main looper. The four-argument post is
 * the core path. request adds the BasicResponse check that turns a non-zero code into a failure,
 * and the two-argument post discards the answer and only logs failures. send does the blocking
 * HTTP exchange and rejects any status other than 200.
 */
package com.quaveza.gcenter.base.api.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaveza.gcenter.base.utils.GQculogUtil;
import com.quaveza.gcenter.common.manager.GCConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends every request of the game center: a JSON POST to the server's base URL plus the path, on a
 * background thread, with the answer delivered on the main looper.
 */
public class HttpHelper {

    private static final Gson GSON = new Gson();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Listener calls go through this handler, so they always run on the main thread after the
     * worker has finished.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Receives the whole parsed answer, or an I/O failure as code -1. */
    public interface Listener<R> {
        void onAnswer(R answer);

        void onError(BasicApiException error);
    }

    /** The answer as a BasicResponse of dataType; a code other than 0 is a failure. */
    public static <T> void request(String path, Map<String, ?> params, Type dataType, final IRequestCallback<BasicResponse<T>> callback) {
        // Wraps dataType as BasicResponse<dataType>, e.g. BasicResponse<String>, so data is parsed
        // as the model.
        post(path, params, TypeToken.getParameterized(BasicResponse.class, dataType).getType(), new Listener<BasicResponse<T>>() {
            @Override
            public void onAnswer(BasicResponse<T> answer) {
                // A server code other than 0 becomes a failure carrying that code and message,
                // e.g. 1001 and the server's text.
                if (answer.code != 0) {
                    callback.onFailed(new BasicApiException(answer.code, answer.message));
                } else {
                    callback.onSuccess(answer);
                }
            }

            @Override
            public void onError(BasicApiException error) {
                callback.onFailed(error);
            }
        });
    }

    /** Sends without waiting for the answer; a failure is only logged. */
    public static void post(final String path, Map<String, ?> params) {
        // Object.class lets Gson parse any JSON answer, which is then ignored.
        post(path, params, Object.class, new Listener<Object>() {
            @Override
            public void onAnswer(Object answer) {
            }

            @Override
            public void onError(BasicApiException error) {
                GQculogUtil.wBusiness(path + " not sent: " + error.getMessage());
            }
        });
    }

    public static <R> void post(final String path, final Map<String, ?> params, final Type answerType, final Listener<R> listener) {
        // The URL is the configured BASE_URL, read at call time, with path appended directly and
        // no separator added.
        final String url = GCConfigManager.getConfig().BASE_URL + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The answer is parsed on the worker thread, so only the finished object
                    // crosses to the main looper.
                    final R answer = GSON.fromJson(send(url, GSON.toJson(params)), answerType);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAnswer(answer);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception from sending or parsing, including a non-200 status,
                            // becomes code -1; a null message turns into the text "null".
                            listener.onError(new BasicApiException(-1, String.valueOf(e.getMessage())));
                        }
                    });
                }
            }
        });
    }

    private static String send(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and each read may wait up to ten seconds before throwing.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body must be written before the status is requested, because once the response
            // is read the output can no longer be written.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes, throws with a message such as
            // "HTTP 404", which ends in the -1 failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads 4096-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return new String(answer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
