/*
 * Helpers for the game-center tests under Robolectric: they start the SDK with a Game that records
 * its callbacks, find rows of the login dialog, drive the phone and image-captcha steps, and poll
 * the StubServer for tracking events. Each wait goes through await, which pumps the main looper
 * between checks, so posted callbacks and dialog work run while the test thread sleeps. The
 * server's imageCodes, smsCodes and events maps and lists are what sendSms and awaitEvent read
 * back.
 */
package com.quaveza.gcenter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaveza.gcenter.login.GCLoginManager;
import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.dialogs.GCImgVCodeDialog;
import com.quaveza.gcenter.sdk.entities.GCUserInfo;
import com.quaveza.gcenter.sdk.interfaces.IGCCallBack;
import com.quaveza.gcenter.stubs.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;

/** Shared set-up of the game-center tests. */
final class TestEnv {

    /** The game's side: records each IGCCallBack event as "kind:code". */
    static class Game implements IGCCallBack {
        /**
         * A copy-on-write list, so await can read it while a callback adds an event at the same
         * time without a concurrent modification failure.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        GCUserInfo user;

        @Override
        public void initCallBack(int code, String msg) {
            events.add("init:" + code);
        }

        @Override
        public void loginCallBack(int code, String msg, GCUserInfo userInfo) {
            // For example, loginCallBack(0, "ok", info) records "login:0".
            events.add("login:" + code);
            // Overwritten on every login callback, whatever its code.
            user = userInfo;
        }

        @Override
        public void logoutCallBack(int code, String msg) {
            events.add("logout:" + code);
        }

        @Override
        public void exitCallBack(int code, String msg) {
            events.add("exit:" + code);
        }

        void await(final String event) throws Exception {
            // Polls through the shared await, so an event that never arrives fails the test after
            // about five seconds.
            TestEnv.await(() -> events.contains(event));
        }
    }

    /** A callback of the interface that records each call as "method" or "method(args)". */
    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, final List<String> calls) {
        // The proxy returns null from every method, so it suits only interfaces whose methods
        // return void or an object; a primitive return type would throw a NullPointerException on
        // unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // For example, onAdShow() records "onAdShow" and onAdLoadFailure("x") records
                // "onAdLoadFailure[x]".
                calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return null;
            }
        });
    }

    static Activity activity() {
        // setup() drives create, start and resume, so the activity can host dialogs.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the SDK against the server, as a game does, and waits for its initCallBack. */
    static Game start(Activity activity, StubServer server, String expected) throws Exception {
        Game game = new Game();
        GCLoginManager.get().init(activity, "app-1", server.url(), game);
        // expected is a whole recorded event, for example "init:2000".
        game.await(expected);
        return game;
    }

    /** Waits until the tracking collector has the event; extra holds names and values. */
    static void awaitEvent(final StubServer server, final String type, final String action, final String... extra) throws Exception {
        await(() -> {
                // toArray takes a snapshot, so events the server adds during the scan do not
                // disturb the loop.
                for (JsonObject event : server.events.toArray(new JsonObject[0])) {
                    boolean match = type.equals(event.get("type").getAsString()) && action.equals(event.get("action").getAsString());
                    // extra holds name and value pairs: ("source", "wx") requires extra.source to
                    // equal "wx"; an odd-length extra throws at extra[i + 1].
                    for (int i = 0; match && i < extra.length; i += 2) {
                        match = extra[i + 1].equals(event.getAsJsonObject("extra").get(extra[i]).getAsString());
                    }
                    if (match) {
                        return true;
                    }
                }
                return false;
        });
    }

    /** Types the phone into a phone chip and passes the image captcha; returns the SMS code sent. */
    static String sendSms(StubServer server, View chip, String phone) throws Exception {
        // Drops the codes of earlier captchas before a new one is requested.
        server.imageCodes.clear();
        ((EditText) chip.findViewById(R.id.et_phone)).setText(phone);
        // The click opens the image-captcha dialog, which the next line takes as the latest
        // dialog.
        chip.findViewById(R.id.btn_send_code).performClick();
        final GCImgVCodeDialog captcha = (GCImgVCodeDialog) ShadowDialog.getLatestDialog();
        // The id stays 0 until the captcha image has arrived.
        await(() -> captcha.getImageCaptchaId() != 0);
        EditText code = (EditText) ((ViewGroup) captcha.findViewById(R.id.fl_vc_container)).getChildAt(0);
        // Types the server's answer for this captcha id; the next wait expects the dialog to close
        // once the code is accepted.
        code.setText(server.imageCodes.get(captcha.getImageCaptchaId()));
        await(() -> !captcha.isShowing());
        return server.smsCodes.get(phone);
    }

    /** The login dialog's row of the given chip type, or null; lays the rows out first. */
    static <T> T chip(Dialog dialog, Class<T> type) {
        // Runs pending main-thread work first, so the adapter's data is in place before layout.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = dialog.findViewById(R.id.rv_login);
        // A RecyclerView creates its child views only during layout: the width is fixed at 1000
        // and the height allowed up to 4000, so rows below that are not created.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1000, rows.getMeasuredHeight());
        // Returns the first laid-out row of the type.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (type.isInstance(rows.getChildAt(i))) {
                return type.cast(rows.getChildAt(i));
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked before each pump, so one already met returns at once.
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A last pump and check, so a condition met just at the deadline still passes; otherwise
        // the assertion fails with its message.
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time", condition.call());
    }
}
