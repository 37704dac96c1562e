/*
 * Robolectric tests that drive the game-center SDK end to end against a StubServer. They cover
 * start-up and config, platform login and logout, the privacy and teenager dialogs, ads and
 * tracking, phone binding, the captcha, password reset and the login dialog's ways. A fresh server
 * and activity are made before each test and the server is stopped after it. State held by the SDK
 * singletons can carry from one test to the next, which is why method order is fixed by name. The
 * game's callback is a TestEnv.Game that records events as name:code strings.
 */
package com.quaveza.gcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.open.qbase.account.UserInfoManager;
import com.norvarel.open.qbase.account.UserInfoModel;
import com.norvarel.open.qbase.inno.InnoMainHelper;
import com.quaveza.gcenter.ads.GCAdManagerWrapper;
import com.quaveza.gcenter.base.interfaces.IBase1CallBack;
import com.quaveza.gcenter.common.manager.GCPlatformCallBack;
import com.quaveza.gcenter.common.manager.GCSwitchManager;
import com.quaveza.gcenter.common.manager.GCTeenagerManager;
import com.quaveza.gcenter.common.manager.GCUserInfoManager;
import com.quaveza.gcenter.common.manager.GCmsConfigManager;
import com.quaveza.gcenter.common.module.teenage.GCTeenagerDialog;
import com.quaveza.gcenter.common.platform.PlatformUserInfo;
import com.quaveza.gcenter.login.GCLoginManager;
import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.chip.ChipAKeyLoginView;
import com.quaveza.gcenter.login.chip.ChipAccountPwdLoginView;
import com.quaveza.gcenter.login.chip.ChipFindPwdView;
import com.quaveza.gcenter.login.chip.ChipHistoryAccountLoginView;
import com.quaveza.gcenter.login.chip.ChipLoginBtnView;
import com.quaveza.gcenter.login.chip.ChipLoginSwitcherView;
import com.quaveza.gcenter.login.chip.ChipLoginTitleBar;
import com.quaveza.gcenter.login.chip.ChipPhoneLoginView;
import com.quaveza.gcenter.login.chip.ChipPrivacyCheckBox;
import com.quaveza.gcenter.login.common.Common;
import com.quaveza.gcenter.login.dialogs.BindPhoneDialog;
import com.quaveza.gcenter.login.dialogs.FindPwdByPhoneDialog;
import com.quaveza.gcenter.login.dialogs.GCImgVCodeDialog;
import com.quaveza.gcenter.login.helper.LoginHelper;
import com.quaveza.gcenter.login.interfaces.ICallback;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoCallBack;
import com.quaveza.gcenter.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Name-ascending order makes aLoginBeforeTheStartCompletesGives3002 run first, before any other
 * test completes a start.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameCenterTest {

    /**
     * The Robolectric application, used where the code needs a Context but no activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new stub server and activity; tearDown stops the server after every
        // test.
        server = new StubServer(0);
        activity = TestEnv.activity();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs first (names in order): no start has completed in this process yet. */
    @Test
    public void aLoginBeforeTheStartCompletesGives3002() {
        TestEnv.Game game = new TestEnv.Game();
        // No start has run before this test, so the login cannot go ahead and the game's only
        // event is login:3002.
        GCPlatformCallBack.get().init(activity, game, null);
        GCLoginManager.get().login(activity);
        assertEquals("[login:3002]", game.events.toString());
    }

    @Test
    public void accountStoreKeepsUserAcrossInitAndClearsOnLogout() {
        // init reloads what updateUserInfo stored, so token t1 and member m1 survive a re-init.
        UserInfoManager.init(context);
        UserInfoModel model = new UserInfoModel();
        model.setToken("t1");
        model.setMemberId("m1");
        UserInfoManager.updateUserInfo(model);
        UserInfoManager.init(context);
        assertTrue(UserInfoManager.hasLogin());
        assertEquals("t1", UserInfoManager.getToken());
        assertEquals("m1", UserInfoManager.getUserInfo().getMemberId());

        // After logout the getters give empty strings, not null.
        UserInfoManager.logout();
        assertFalse(UserInfoManager.hasLogin());
        assertEquals("", UserInfoManager.getToken());
        assertEquals("", UserInfoManager.getMemberId());

        UserInfoManager.updateUserInfo(model);
        // Storing null and then reloading yields the shared UserInfoModel.EMPTY instance, checked
        // by identity.
        UserInfoManager.updateUserInfo(null);
        UserInfoManager.init(context);
        assertSame(UserInfoModel.EMPTY, UserInfoManager.getUserInfo());
    }

    @Test
    public void antiFraudStartNotifiesEveryWaiterOnce() throws Exception {
        App.set(context);
        final List<String> openIds = new CopyOnWriteArrayList<>();
        InnoMainHelper.Callback record = (openId, isNew, remark) -> openIds.add(openId + "/" + isNew);
        // Each callback records openId/isNew. The waiter registered before init and the callback
        // passed to init each fire once, giving two identical entries, the first ending in /1.
        InnoMainHelper.waitInitComplete(record);
        InnoMainHelper.init(context, "u1", record, null);
        TestEnv.await(() -> openIds.size() == 2);
        assertTrue(InnoMainHelper.isInitComplete());
        assertTrue(openIds.get(0).endsWith("/1"));
        assertEquals(openIds.get(0), openIds.get(1));

        // Once init is complete, a new waiter is called at once, so the size is already 3 on the
        // next line.
        InnoMainHelper.waitInitComplete(record);
        assertEquals(3, openIds.size());
        // A second init, even for another user u2, adds no callback within 200 ms.
        InnoMainHelper.init(context, "u2", record, null);
        Thread.sleep(200);
        assertEquals(3, openIds.size());
    }

    @Test
    public void startReportsInitAndConfigOrAFailureWhenServerIsDown() throws Exception {
        // TestEnv.start takes the expected first game event. With the server up that event is
        // init:2000, and the fetched config turns on open_privacy_protect and sets the wlx app id.
        TestEnv.start(activity, server, "init:2000");
        assertTrue(GCSwitchManager.getInstance().featureEnable("open_privacy_protect", false));
        assertEquals("wlx-demo-app", GCmsConfigManager.get().getWlxAppId());
        // With the server stopped, a new start reports init:2001 instead.
        server.stop();
        TestEnv.start(activity, server, "init:2001");
    }

    @Test
    public void platformLoginReachesGameWithIssuedTicket() throws Exception {
        TestEnv.Game game = TestEnv.start(activity, server, "init:2000");
        // Code 3000 with a token the server issued for p1 leads the game to login:3000, with a
        // ticket the server knows and app id app-1.
        GCPlatformCallBack.get().loginCallBack(3000, "", new PlatformUserInfo("m1", server.issueToken("p1"), false));
        game.await("login:3000");
        assertTrue(server.tickets.containsKey(game.user.ticket));
        assertEquals("app-1", game.user.appId);
        assertTrue(GCUserInfoManager.get().isLogin());
        // The alias for m1 reaches the server asynchronously, hence the wait.
        TestEnv.await(() -> server.aliases.contains("m1"));

        // Logout 4000 becomes the game's latest event and leaves both user stores logged out.
        GCPlatformCallBack.get().logoutCallBack(4000, "");
        assertEquals("logout:4000", game.events.get(game.events.size() - 1));
        assertFalse(GCUserInfoManager.get().isLogin());
        assertFalse(UserInfoManager.hasLogin());
    }

    @Test
    public void platformLoginFailures() throws Exception {
        TestEnv.Game game = TestEnv.start(activity, server, "init:2000");
        final List<Integer> platform = new CopyOnWriteArrayList<>();
        // Re-init with a platform callback that records codes; the game object stays the same.
        GCPlatformCallBack.get().init(activity, game, (code, result) -> platform.add(code));
        // A forged token is rejected with -10001 on the platform side only; the game still has
        // just init:2000.
        GCPlatformCallBack.get().loginCallBack(3000, "", new PlatformUserInfo("m1", "forged", false));
        TestEnv.await(() -> platform.contains(-10001));
        assertEquals("[init:2000]", game.events.toString());

        // 3002 passes through as login:3002, while 3000 with no user becomes login:3001.
        GCPlatformCallBack.get().loginCallBack(3002, "", null);
        GCPlatformCallBack.get().loginCallBack(3000, "", null);
        assertEquals("[init:2000, login:3002, login:3001]", game.events.toString());

        // When /ticket answers only with a url pointing at /game, the login ends as login:3004.
        server.answer("/ticket", p -> Collections.singletonMap("url", server.url() + "/game"));
        GCPlatformCallBack.get().loginCallBack(3000, "", new PlatformUserInfo("m1", server.issueToken("p1"), false));
        game.await("login:3004");

        // With the server down, the login ends as login:3003 and no user reaches the game.
        server.stop();
        GCPlatformCallBack.get().loginCallBack(3000, "", new PlatformUserInfo("m1", "t", false));
        game.await("login:3003");
        assertNull(game.user);
    }

    @Test
    public void privacyConsentIsAskedUntilAllowedAndOnlyWhenSwitchedOn() throws Exception {
        final List<Boolean> answers = new ArrayList<>();
        com.norvarel.framework.core.callback.ICallback<Boolean> record = answers::add;
        // Switch off: consent is answered true at once and no dialog appears.
        server.config.getAsJsonObject("switches").addProperty("open_privacy_protect", false);
        TestEnv.start(activity, server, "init:2000");
        GCTeenagerManager.showPrivacyDialog(activity, record);
        assertEquals("[true]", answers.toString());
        assertNull(ShadowDialog.getLatestDialog());

        // Switch on and a fresh start: the dialog shows, and disagreeing answers false and closes
        // it.
        server.config.getAsJsonObject("switches").addProperty("open_privacy_protect", true);
        TestEnv.start(activity, server, "init:2000");
        GCTeenagerManager.showPrivacyDialog(activity, record);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_privacy_disagree).performClick();
        assertEquals("[true, false]", answers.toString());
        assertFalse(dialog.isShowing());

        final List<Boolean> later = new ArrayList<>();
        // Asked again after a refusal, the dialog opens on the new activity. Agreeing answers
        // true, and the next call on the first activity answers true as well.
        Activity next = TestEnv.activity();
        GCTeenagerManager.showPrivacyDialog(next, later::add);
        Dialog again = ShadowDialog.getLatestDialog();
        assertSame(next, ((ContextWrapper) again.getContext()).getBaseContext());
        assertTrue(again.isShowing());
        again.findViewById(R.id.btn_privacy_agree).performClick();
        GCTeenagerManager.showPrivacyDialog(activity, record);
        assertEquals("[true, false, true]", answers.toString());
        assertEquals("[true]", later.toString());
        assertFalse(again.isShowing());
    }

    @Test
    public void teenagerNoticeOnlyForLoggedInNonGuests() {
        // Neither a logged-out user nor a logged-in guest gets the notice; the single null check
        // covers both calls.
        GCUserInfoManager.get().reset();
        GCTeenagerManager.showTeenagerDialog(activity);
        GCUserInfoManager.get().setLogin(true);
        GCUserInfoManager.get().setPlatUserInfo(new PlatformUserInfo("m1", "t", true));
        GCTeenagerManager.showTeenagerDialog(activity);
        assertNull(ShadowDialog.getLatestDialog());

        // A non-guest gets GCTeenagerDialog; tapping OK and finishing the activity do not stop a
        // new activity from being shown the notice.
        GCUserInfoManager.get().setPlatUserInfo(new PlatformUserInfo("m1", "t", false));
        GCTeenagerManager.showTeenagerDialog(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GCTeenagerDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_teenager_ok).performClick();
        activity.finish();
        Activity next = TestEnv.activity();
        GCTeenagerManager.showTeenagerDialog(next);
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adsReachCallerAndTrackingCollector() throws Exception {
        TestEnv.start(activity, server, "init:2000");
        GCAdManagerWrapper ads = new GCAdManagerWrapper();
        ads.init(activity.getApplication());
        List<String> calls = new ArrayList<>();
        // Recorded strings give each callback's name, with its arguments in brackets. A named slot
        // plays through load, show, complete and close in that order.
        ads.showRewardVideoAd(activity, "slot-1", "", null, TestEnv.recorder(IAdRewardVideoCallBack.class, calls));
        assertEquals("[onAdLoadStart, onAdLoadSuccess, onAdShow, onAdComplete, onAdClose]", calls.toString());
        // An empty slot id ends in onAdLoadFailure, whose message carries a fixed failure prefix.
        ads.showRewardVideoAd(activity, "", "", null, TestEnv.recorder(IAdRewardVideoCallBack.class, calls));
        assertTrue(calls.get(calls.size() - 1).startsWith("onAdLoadFailure[加载失败："));

        calls.clear();
        FrameLayout container = new FrameLayout(activity);
        container.setVisibility(View.GONE);
        // The banner makes its hidden container visible, and clicking its first child reports
        // exposure before the click.
        ads.loadBannerAd(container, "slot-2", "", null, TestEnv.recorder(IAdBannerCallBack.class, calls));
        assertEquals(View.VISIBLE, container.getVisibility());
        container.getChildAt(0).performClick();
        assertEquals("[onAdLoadStart, onAdLoadSuccess, onADExposed, onAdClick]", calls.toString());

        calls.clear();
        IBase1CallBack<String> splash = TestEnv.recorder(IBase1CallBack.class, calls);
        // Splash codes: 0 on load start, 1 on load success and on show, and 2 when show gets a
        // null container.
        ads.loadSplashAd("slot-3", "", null, splash);
        ads.showSplashAd(container, splash);
        ads.showSplashAd(null, splash);
        assertEquals("[onCallBack[0, 开始加载开屏], onCallBack[1, 开始加载成功], onCallBack[1, 开屏广告展示],"
                + " onCallBack[2, splash container null exception]]", calls.toString());

        // The tracking events reach the server asynchronously, each tagged with its slot id; the
        // failed load carries the empty slot.
        TestEnv.awaitEvent(server, "gcenter_video_ad", "reward", "slot_id", "slot-1");
        TestEnv.awaitEvent(server, "gcenter_video_ad", "load_fail", "slot_id", "");
        TestEnv.awaitEvent(server, "gcenter_banner_ad", "click", "slot_id", "slot-2");
        TestEnv.awaitEvent(server, "gcenter_splash_ad", "load_success", "slot_id", "slot-3");
    }

    @Test
    public void bindPhoneWithSmsCodeAfterImageCaptcha() throws Exception {
        TestEnv.start(activity, server, "init:2000");
        // Binding needs a logged-in user, so one holding a server-issued token for p1 is stored
        // first.
        UserInfoModel user = new UserInfoModel();
        user.setToken(server.issueToken("p1"));
        UserInfoManager.updateUserInfo(user);
        List<String> calls = new ArrayList<>();
        BindPhoneDialog dialog = new BindPhoneDialog(activity, false, TestEnv.recorder(ICallback.class, calls));
        dialog.show();
        View chip = ((ViewGroup) dialog.findViewById(R.id.fl_container)).getChildAt(0);
        ((EditText) chip.findViewById(R.id.et_phone)).setText("12345");
        // 12345 fails the phone pattern, so confirming only shows the phone error toast.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(activity.getString(R.string.gc_login_phone_error), ShadowToast.getTextOfLatestToast());

        ((EditText) chip.findViewById(R.id.et_vcode)).setText(TestEnv.sendSms(server, chip, "13800000000"));
        // TestEnv.sendSms has filled the vcode field; confirming then calls back, and the server's
        // p1 account gets the phone.
        dialog.findViewById(R.id.btn_confirm).performClick();
        TestEnv.await(() -> !calls.isEmpty());
        assertEquals("13800000000", server.accounts.get(server.accountByName("p1").memberId).phone);
    }

    @Test
    public void wrongImageCodeKeepsCaptchaOpen() throws Exception {
        TestEnv.start(activity, server, "init:2000");
        // A null callback is passed, so only the toast and the still-open dialog show the outcome.
        GCImgVCodeDialog captcha = new GCImgVCodeDialog(activity, null);
        captcha.setPhone("13800000000");
        captcha.show();
        // Waits until the dialog has fetched an image captcha id from the server.
        TestEnv.await(() -> captcha.getImageCaptchaId() != 0);
        String code = server.imageCodes.get(captcha.getImageCaptchaId());
        EditText input = (EditText) ((ViewGroup) captcha.findViewById(R.id.fl_vc_container)).getChildAt(0);
        // Keeps three characters and swaps the last one for a digit that differs from it, so the
        // code is wrong by one character. No button is pressed: entering the text alone submits
        // it.
        input.setText(code.substring(0, 3) + (code.charAt(3) == '0' ? '1' : '0'));
        // The failed check shows up as the SMS failure toast with server code 1002, and the
        // captcha stays open.
        TestEnv.await(() -> "短信发送失败，服务器异常[1002]".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(captcha.isShowing());
    }

    @Test
    public void findPasswordVerifiesPhoneThenSetsPassword() throws Exception {
        TestEnv.start(activity, server, "init:2000");
        StubServer.Account account = server.accountByName("p2");
        // Gives account p2 a phone so the SMS check can match it.
        account.phone = "13900000000";
        FindPwdByPhoneDialog dialog = new FindPwdByPhoneDialog(activity);
        dialog.show();
        View chip = ((ViewGroup) dialog.findViewById(R.id.fl_container)).getChildAt(0);
        EditText pwd = dialog.findViewById(R.id.et_new_pwd);
        // Two rounds: the first verifies, reveals the password field and goes back, which hides
        // the field again; the second verifies once more.
        for (int round = 0; round < 2; round++) {
            ((EditText) chip.findViewById(R.id.et_vcode)).setText(TestEnv.sendSms(server, chip, account.phone));
            dialog.findViewById(R.id.btn_confirm).performClick();
            TestEnv.await(() -> pwd.getVisibility() == View.VISIBLE);
            if (round == 0) {
                dialog.findViewById(R.id.iv_back).performClick();
                assertEquals(View.GONE, pwd.getVisibility());
            }
        }
        // abc12345 is 8 letters and digits, which StringHelper.isPwd accepts. Confirming closes
        // the dialog and stores the password on the account.
        pwd.setText("abc12345");
        dialog.findViewById(R.id.btn_confirm).performClick();
        TestEnv.await(() -> !dialog.isShowing());
        assertEquals("abc12345", account.password);
    }

    @Test
    public void loginDialogPhoneSmsLoginNeedsConsentThenReachesGame() throws Exception {
        TestEnv.Game game = TestEnv.start(activity, server, "init:2000");
        GCLoginManager.get().login(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ChipPhoneLoginView phone = TestEnv.chip(dialog, ChipPhoneLoginView.class);
        ((EditText) phone.findViewById(R.id.et_vcode)).setText(TestEnv.sendSms(server, phone, "13700000000"));
        // The code is filled but the privacy box is unchecked, so the enter button only toasts the
        // protocol check.
        TestEnv.chip(dialog, ChipLoginBtnView.class).performClick();
        assertEquals(activity.getString(R.string.gc_login_protocol_check), ShadowToast.getTextOfLatestToast());

        TestEnv.chip(dialog, ChipPrivacyCheckBox.class).setChecked(true);
        TestEnv.chip(dialog, ChipLoginBtnView.class).performClick();
        // With consent, the SMS login reaches the game with a valid ticket, closes the dialog and
        // puts the phone number at the head of the history as its name.
        game.await("login:3000");
        assertTrue(server.tickets.containsKey(game.user.ticket));
        assertFalse(dialog.isShowing());
        assertEquals("13700000000", LoginHelper.getHistory(activity).get(0).name);
    }

    @Test
    public void loginDialogWaysFollowSwitcherBackAndFallbacks() throws Exception {
        // The configured way includes one-key login, yet no one-key chip is shown.
        server.config.addProperty("login_way", Common.WAY_LOGIN_BY_WX_AND_PHONE_A_KEY_AND_ACCOUNT);
        TestEnv.start(activity, server, "init:2000");
        GCLoginManager.get().login(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(TestEnv.chip(dialog, ChipAKeyLoginView.class));
        ChipLoginTitleBar bar = TestEnv.chip(dialog, ChipLoginTitleBar.class);
        // The close icon sits to the right of the title.
        assertTrue(bar.findViewById(R.id.iv_close).getLeft() >= bar.findViewById(R.id.tv_title).getRight());
        // The account link switches to the account-password title; back returns to the phone chip
        // and removes the account chip.
        TestEnv.chip(dialog, ChipLoginSwitcherView.class).findViewById(R.id.tv_switch_account).performClick();
        TextView title = TestEnv.chip(dialog, ChipLoginTitleBar.class).findViewById(R.id.tv_title);
        assertEquals("账密登录", title.getText().toString());
        TestEnv.chip(dialog, ChipLoginTitleBar.class).findViewById(R.id.iv_back).performClick();
        assertNotNull(TestEnv.chip(dialog, ChipPhoneLoginView.class));
        assertNull(TestEnv.chip(dialog, ChipAccountPwdLoginView.class));

        TestEnv.chip(dialog, ChipLoginTitleBar.class).findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // A stored history entry with a forged token makes the next login dialog open on the
        // history chip; its other-login link leads to phone login.
        PreferenceUtil.putString(activity, Common.KEY_SP_LOGIN_HISTORY_LIST, "[{\"name\":\"13700000000\",\"token\":\"forged\",\"memberId\":\"1\"}]");
        GCLoginManager.get().login(activity);
        TestEnv.chip(ShadowDialog.getLatestDialog(), ChipHistoryAccountLoginView.class).findViewById(R.id.tv_other_login).performClick();
        assertNotNull(TestEnv.chip(ShadowDialog.getLatestDialog(), ChipPhoneLoginView.class));
        GCLoginManager.get().closeLoginDialog();
        GCLoginManager.get().login(activity);
        Dialog history = ShadowDialog.getLatestDialog();
        ViewGroup accounts = TestEnv.chip(history, ChipHistoryAccountLoginView.class).findViewById(R.id.ll_history_list);
        // Picking the forged account ends, after an asynchronous answer, on account-password login
        // with the find-password chip. Find-password opens FindPwdByPhoneDialog, and register
        // returns to phone login.
        accounts.getChildAt(0).performClick();
        TestEnv.await(() -> TestEnv.chip(history, ChipFindPwdView.class) != null);
        assertNotNull(TestEnv.chip(history, ChipAccountPwdLoginView.class));
        TestEnv.chip(history, ChipFindPwdView.class).findViewById(R.id.tv_find_pwd).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FindPwdByPhoneDialog);
        TestEnv.chip(history, ChipFindPwdView.class).findViewById(R.id.tv_register).performClick();
        assertNotNull(TestEnv.chip(history, ChipPhoneLoginView.class));
    }
}
