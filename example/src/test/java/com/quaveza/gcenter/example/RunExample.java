/*
 * Drives ExampleActivity end to end under Robolectric: it builds the activity with the server's
 * URL in its intent, accepts the privacy dialog, waits for the LoginDialog, lays out its rows and
 * clicks the WeChat row. The run counts as passed once the server has recorded a ticket and an
 * alias, and the server is stopped whatever the outcome.
 */
package com.quaveza.gcenter.example;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.dialogs.LoginDialog;
import com.quaveza.gcenter.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * Runs the example under Robolectric against the stand-in server, playing the user: it agrees
 * to the privacy terms, then taps WeChat login in the login dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        final StubServer server = new StubServer(0);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                    .putExtra(ExampleActivity.EXTRA_SERVER_URL, server.url());
            Robolectric.buildActivity(ExampleActivity.class, intent).setup();
            // The first dialog expected is the privacy dialog opened by a 2000 init result.
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_agree).performClick();
            // Waits until the login dialog has taken its place as the latest dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);

            Dialog login = ShadowDialog.getLatestDialog();
            RecyclerView rows = login.findViewById(R.id.rv_login);
            // Rows exist only after layout, so the WeChat row is measured and laid out before it
            // is looked up.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1000, rows.getMeasuredHeight());
            rows.findViewById(R.id.ll_wx_login).performClick();
            // Both lists must be non-empty, so one ticket request and one alias registration have
            // to reach the server.
            waitFor(() -> !server.tickets.isEmpty() && !server.aliases.isEmpty());
        } finally {
            // Stops the server even when a wait or click fails.
            server.stop();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms sleep, about five seconds plus the time the looper work
        // takes.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Fails without a message when the condition still does not hold.
        assertTrue(condition.call());
    }
}
