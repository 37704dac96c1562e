/*
 * Static login helpers. WeChat login first fetches an auth code, then logs in with it. WeChat and
 * SMS logins here both end in loginCallback. On success it records the account in a JSON list
 * under one preference key, closes the login dialog and reports code 3000 to GCPlatformCallBack.
 * getHistory reads the same list back, newest first. The line-number helpers read the device's own
 * number for display.
 */
package com.quaveza.gcenter.login.helper;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.open.biz.login.LoginKit;
import com.norvarel.open.biz.login.callback.IRequestCallback;
import com.norvarel.open.biz.login.model.LoginModel;
import com.norvarel.open.biz.login.model.WxCodeModel;
import com.norvarel.open.biz.login.repository.GeneralResponse;
import com.quaveza.gcenter.common.manager.GCPlatformCallBack;
import com.quaveza.gcenter.common.platform.PlatformUserInfo;
import com.quaveza.gcenter.common.utils.GCViewTools;
import com.quaveza.gcenter.login.GCLoginManager;
import com.quaveza.gcenter.login.common.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Login steps shared by the chips: WeChat login, the device's number, the login history, and the
 * handling of a login answer.
 */
public class LoginHelper {

    /** An account of the login history. */
    public static class HistoryAccount {
        /**
         * Serialized by JSONUtils into the history preference; these field names are the JSON keys
         * name, token and memberId.
         */
        public String name;
        public String token;
        public String memberId;
    }

    /** Gets WeChat's auth code, then logs in with it. */
    public static void doWxLogin(final Context context) {
        LoginKit.get().getWxCode(context, new IRequestCallback<GeneralResponse<WxCodeModel>>() {
            @Override
            public void onSuccess(GeneralResponse<WxCodeModel> result) {
                // Only code 0 with data counts as success; a null result, another code or missing
                // data is handled like a cancel and shows the same toast.
                if (result != null && result.code == 0 && result.data != null) {
                    // The fixed name becomes this account's history label, as no phone is known
                    // for a WeChat login.
                    LoginKit.get().loginByWx(context, result.data.code, loginCallback(context, "微信用户", null));
                } else {
                    onCancel();
                }
            }

            @Override
            public void onFailed(Throwable error) {
                onCancel();
            }

            @Override
            public void onCancel() {
                GCViewTools.toast(context, "微信授权失败");
            }
        });
    }

    /** The device's own line number masked like 138****0000, or null when the device gives none. */
    public static SpannableStringBuilder getSecurityPhone(Activity activity) {
        String phone = getLinePhone(activity);
        // The number passed isPhoneNumber, so it has 11 digits: 13812345678 gives 138 + **** +
        // 5678, still 11 characters.
        return phone == null ? null : new SpannableStringBuilder(phone.substring(0, 3) + "****" + phone.substring(7));
    }

    /** The device's own line number, or null. */
    public static String getLinePhone(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephony == null ? null : telephony.getLine1Number();
            // Strips a leading +86 country code, so +8613800000000 becomes 13800000000 and can
            // match the 11-digit pattern; a number that still fails the pattern gives null.
            number = number == null ? null : number.replaceFirst("^\\+86", "");
            return StringHelper.isPhoneNumber(number) ? number : null;
        } catch (SecurityException e) {
            // Reading the line number can need phone permission; without it getLine1Number throws
            // SecurityException, and the method gives null.
            return null;
        }
    }

    public static List<HistoryAccount> getHistory(Context context) {
        // A null parse result yields an empty list. Wrapping Arrays.asList in an ArrayList makes
        // the list mutable, which saveHistory needs for remove and add.
        HistoryAccount[] accounts = JSONUtils.toObj(PreferenceUtil.getString(context, Common.KEY_SP_LOGIN_HISTORY_LIST, ""), HistoryAccount[].class);
        return accounts == null ? new ArrayList<HistoryAccount>() : new ArrayList<>(Arrays.asList(accounts));
    }

    private static void saveHistory(Context context, String name, LoginModel model) {
        List<HistoryAccount> accounts = getHistory(context);
        // Drops any earlier entry for the same member id, so each account appears once.
        for (Iterator<HistoryAccount> it = accounts.iterator(); it.hasNext(); ) {
            if (it.next().memberId.equals(model.member_id)) {
                it.remove();
            }
        }
        HistoryAccount account = new HistoryAccount();
        account.name = name;
        account.token = model.token;
        account.memberId = model.member_id;
        // Inserted at index 0, so the newest login heads the list that getHistory returns.
        accounts.add(0, account);
        PreferenceUtil.putString(context, Common.KEY_SP_LOGIN_HISTORY_LIST, JSONUtils.toJSON(accounts));
    }

    /**
     * Handles a login answer. On success the account joins the history, the login dialog closes
     * and the user goes on to GCPlatformCallBack; otherwise a toast tells why and onFail runs.
     */
    public static IRequestCallback<GeneralResponse<LoginModel>> loginCallback(final Context context, final String name, final Runnable onFail) {
        return new IRequestCallback<GeneralResponse<LoginModel>>() {
            @Override
            public void onSuccess(GeneralResponse<LoginModel> result) {
                if (result != null && result.code == 0 && result.data != null) {
                    saveHistory(context, name, result.data);
                    GCLoginManager.get().closeLoginDialog();
                    GCPlatformCallBack.get().loginCallBack(3000, "登录成功", new PlatformUserInfo(result.data.member_id, result.data.token, false));
                } else {
                    // A null result reports a generic server-error text; otherwise the server's
                    // own message follows the failure prefix.
                    fail(result == null ? "服务器异常" : result.message);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                fail(error.getMessage());
            }

            @Override
            public void onCancel() {
                fail("网络异常");
            }

            // Every failure path lands here: a toast with a fixed prefix, then the optional
            // onFail, which may be null.
            private void fail(String message) {
                GCViewTools.toast(context, "登录失败:" + message);
                if (onFail != null) {
                    onFail.run();
                }
            }
        };
    }
}
