/*
 * Robolectric tests of the SDK: the device id and lifetime id, the Wi-Fi name and MAC lookups, the
 * player client's duration stop and error report, and the adapter that forwards commands to a
 * player field. PlayerView fires events into the listener that the client under test installs on
 * it. NoPlayerView has no player field, so the adapter rejects it. Two tests change the
 * GlobalConfig singleton, and those values persist for later tests in the same process.
 */
package cn.privenex.sdk;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import cn.privenex.bridge.view.AbsTrdPlayerProxyView;
import cn.privenex.sdk.bean.config.GlobalConfig;
import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.common.CoreConstant;
import cn.privenex.sdk.common.UniBundle;
import cn.privenex.sdk.exception.ThirdPartyNotSupportedException;
import cn.privenex.sdk.player.TrdPlayerViewClient;

import com.quaveza.gcenter.stubs.StubServer;
import com.qukan.media.player.QkmPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exposes step and error so a test can fire playback events; step reports a fixed total of
     * 9000 ms with null extras.
     */
    static class PlayerView extends AbsTrdPlayerProxyView {
        boolean stopped;
        /**
         * The adapter test reads this player's fields to see which commands reached it.
         */
        QkmPlayerView player = new QkmPlayerView();

        PlayerView(Context context) {
            super(context);
        }

        @Override
        public void stopPlayback() {
            stopped = true;
        }

        void step(long progress) {
            listener.onPlaybackStepping(this, progress, 9000, null);
        }

        void error(String message) {
            listener.onErrorPlayback(this, message, new Bundle());
        }
    }

    /**
     * Has no player field, which makes the adapter constructor throw
     * ThirdPartyNotSupportedException.
     */
    static class NoPlayerView extends AbsTrdPlayerProxyView {
        NoPlayerView(Context context) {
            super(context);
        }

        @Override
        public void stopPlayback() {
        }
    }

    @Test
    public void devIdIsStoredUuidAndReusedAlsoWhenFetchedAsync() {
        // The async lookup is switched on, yet the id is still returned directly, and a second
        // call must return the stored value.
        GlobalConfig.getInstance().enableAsyncGetAisdkId = 1;
        String id = CoreConstant.DevIdGenerator.getDevId(context);
        // Round-tripping through UUID.fromString checks that the id is a UUID in canonical
        // lowercase form.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, UniBundle.getString("aisdkId", ""));
        assertEquals(id, CoreConstant.DevIdGenerator.getDevId(context));
    }

    @Test
    public void lifetimeIdStartsWithLittleEndianStartTimeAndVersionIsStable() {
        long before = System.currentTimeMillis();
        String id = CoreConstant.LIFETIME_ID;
        assertEquals(40, id.length());
        assertEquals(id.toLowerCase(), id);
        long millis = 0;
        // Rebuilds the start time from the first 16 hex digits, taking the most significant byte
        // (digits 14-15) first; e.g. "e803000000000000" gives 1000.
        for (int i = 7; i >= 0; i--) {
            millis = (millis << 8) | Long.parseLong(id.substring(2 * i, 2 * i + 2), 16);
        }
        // The start time must be no later than now and no earlier than ten minutes before this
        // test began.
        assertTrue(millis <= System.currentTimeMillis() && millis > before - 600_000);
        assertFalse(CoreConstant.UNSTABLE_VERSION);
    }

    @Test
    public void wifiNameAndMacOnlyWhileConnected() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        assertEquals("Home", CoreConstant.DevIdGenerator.getWifiName(context));
        assertEquals("aa:bb:cc:dd:ee:ff", CoreConstant.DevIdGenerator.getWifiMac(context));

        // The MAC lookup must treat this address as no MAC and return an empty string.
        shadowOf(info).setBSSID("02:00:00:00:00:00");
        assertEquals("", CoreConstant.DevIdGenerator.getWifiMac(context));

        // Once the supplicant is no longer connected the name is empty, and a null context also
        // yields an empty string rather than throwing.
        shadowOf(info).setSupplicantState(SupplicantState.DISCONNECTED);
        assertEquals("", CoreConstant.DevIdGenerator.getWifiName(context));
        assertEquals("", CoreConstant.DevIdGenerator.getWifiName(null));
    }

    @Test
    public void clientStopsAtDurationAndReportsErrors() throws Exception {
        StubServer server = new StubServer(0);
        try {
            // Points reports at the stub server so the test can read the query of the error
            // report.
            GlobalConfig.getInstance().reportUrl = server.url() + "/report";
            PlayerView view = new PlayerView(context);
            TrdPlayerViewClient client = new TrdPlayerViewClient(view, new AdsObject("s1", 42)) {
            };
            // Playback must stop once progress reaches the duration: 4999 of 5000 ms leaves it
            // running, and 5000 stops it.
            client.setUserDuration(5000);
            view.step(4999);
            assertFalse(view.stopped);
            view.step(5000);
            assertTrue(view.stopped);

            view.error("decoder failed");
            // The report arrives off the test thread, so the test polls every 20 ms for up to five
            // seconds before reading it.
            long end = System.currentTimeMillis() + 5000;
            while (server.reports.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            Map<String, String> report = server.reports.get(0);
            assertEquals("s1", report.get("search_id"));
            assertEquals("42", report.get("idea_id"));
            // The error message travels as op2, and the report type is lpload.
            assertEquals("decoder failed", report.get("op2"));
            assertEquals("lpload", report.get("type"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void adapterPassesCommandsToThePlayerField() throws Exception {
        PlayerView view = new PlayerView(context);
        TrdPlayerViewClient.TrdPlayerViewApiAdapter adapter = new TrdPlayerViewClient.TrdPlayerViewApiAdapter(view);
        adapter.qkmPreload("http://v/1.mp4", 300L);
        // Id "9" must reach the player as extra info "cpc_9", and the search id must arrive as
        // content_id.
        adapter.qkmSetExtraInfoSearchId("9", "s9");
        adapter.qkmEnableCache(true);
        assertEquals("http://v/1.mp4", view.player.preloadUrl);
        assertEquals(300L, view.player.preloadStartPos);
        assertEquals("cpc_9", view.player.extraInfo);
        assertEquals("s9", view.player.extraInfoMap.get("content_id"));
        assertTrue(view.player.cacheEnabled);

        try {
            new TrdPlayerViewClient.TrdPlayerViewApiAdapter(new NoPlayerView(context));
            fail();
        } catch (ThirdPartyNotSupportedException expected) {
        }
    }
}
