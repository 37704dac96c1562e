/*
 * Tracking helpers: each public method sends one fixed action string under the shared category
 * gcenter_login_page through the private report method, so every login-page event reaches
 * GBaseReport the same way.
 */
package com.quaveza.gcenter.login.helper;

import com.quaveza.gcenter.common.utils.GBaseReport;

/**
 * The login pages' tracking events.
 */
public class GCLoginEventReporter {

    /**
     * A new event needs only a new method that passes its action name here.
     */
    private static void report(String action) {
        GBaseReport.reportGCSDKCommonEvent("gcenter_login_page", action);
    }

    /**
     * Show and click are separate actions, so viewing a page and pressing its button are counted
     * apart.
     */
    public static void bindPhonePageShow() {
        report("bind_phone_show");
    }

    public static void bindPhoneClick() {
        report("bind_phone_click");
    }

    public static void unbindPhonePageShow() {
        report("unbind_phone_show");
    }

    public static void unbindPhoneClick() {
        report("unbind_phone_click");
    }

    public static void imgVerifyPageShow() {
        report("img_verify_show");
    }

    public static void fastRegisterPageShow() {
        report("fast_register_show");
    }

    public static void fastButtonShow() {
        report("fast_button_show");
    }

    public static void phoneLoginPageShow() {
        report("phone_login_show");
    }

    public static void wxButtonShow() {
        report("wx_button_show");
    }

    public static void pwdLoginPageShow() {
        report("pwd_login_show");
    }

    public static void existAccountPageShow() {
        report("exist_account_show");
    }
}
