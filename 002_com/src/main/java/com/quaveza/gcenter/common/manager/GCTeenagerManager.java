/*
 * Decides whether the teenager and privacy dialogs appear at all. The teenager dialog is shown
 * only to a logged-in user who is not a platform guest. The privacy dialog is shown only when the
 * "open_privacy_protect" switch is on and no consent is stored. Accepting it saves consent in
 * preferences, so later calls answer true at once without a dialog.
 */
package com.quaveza.gcenter.common.manager;

import android.app.Activity;

import com.norvarel.framework.core.callback.ICallback;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.quaveza.gcenter.base.interfaces.IBase2CallBack;
import com.quaveza.gcenter.common.module.privacy.GCPrivacyDialog;
import com.quaveza.gcenter.common.module.teenage.GCTeenagerDialog;
import com.quaveza.gcenter.common.utils.GBaseReport;
import com.quaveza.gcenter.common.utils.GCViewTools;

import java.lang.ref.WeakReference;

/**
 * Static helpers for the teenager and privacy dialogs. Dialogs are held weakly: one still showing
 * is reused, otherwise a new one is built for this activity and callback.
 */
public class GCTeenagerManager {

    private static WeakReference<GCPrivacyDialog> privacyDialogWeakReference;
    private static WeakReference<GCTeenagerDialog> teenagerDialogWeakReference;

    private static boolean isTeenWarnOpenStatus = true;


    public static void showTeenagerDialog(final Activity activity) {
        // Returns silently, with no dialog and no report, for a logged-out user or a platform
        // guest.
        if (!GCUserInfoManager.get().isLogin() || GCUserInfoManager.get().isPlatGuest()) {
            return;
        }

        // A dialog still showing is reused, so a second request never stacks a second one.
        if (teenagerDialogWeakReference == null || teenagerDialogWeakReference.get() == null || !teenagerDialogWeakReference.get().isShowing()) {
            GCTeenagerDialog gcTeenagerDialog = new GCTeenagerDialog(activity);
            teenagerDialogWeakReference = new WeakReference<>(gcTeenagerDialog);
        }
        GCViewTools.showDialog(teenagerDialogWeakReference.get());
    }

    /**
     * With the switch off (it defaults to false when unset), consent is never required. With it
     * on, the stored flag decides, and it defaults to false.
     */
    private static boolean isUserPrivacyAllow() {
        boolean needPrivacyProtect = GCSwitchManager.getInstance().featureEnable("open_privacy_protect", false);
        if (!needPrivacyProtect) {
            return true;
        }
        return PreferenceUtil.getBoolean(App.get(), "game_center_privacy_allowed", false);
    }

    public static void showPrivacyDialog(Activity activity, final ICallback<Boolean> privacyCallBack) {
        // With consent already given, the callback gets true at once, "no_need" is reported and no
        // dialog is built.
        if (isUserPrivacyAllow()) {
            if (privacyCallBack != null) {
                privacyCallBack.action(true);
            }
            GBaseReport.reportGCSDKCommonEvent("gcenter_privacy", "no_need");
            return;
        }

        // Exposure is reported on every call that reaches this point, including calls that reuse a
        // dialog already showing.
        GBaseReport.reportGCSDKCommonEvent("gcenter_privacy", "exposure");

        // A dialog still showing is reused and keeps the callback it was built with.
        if (privacyDialogWeakReference == null || privacyDialogWeakReference.get() == null || !privacyDialogWeakReference.get().isShowing()) {
            GCPrivacyDialog gcPrivacyDialog = new GCPrivacyDialog(activity,
                    new IBase2CallBack<String>() {
                        @Override
                        public void success(int code, String result) {
                            if (privacyCallBack != null) {
                                privacyCallBack.action(true);
                            }
                            PreferenceUtil.putBoolean(App.get(), "game_center_privacy_allowed", true);
                            GBaseReport.reportGCSDKCommonEvent("gcenter_privacy", "allow");
                        }

                        @Override
                        public void failure(int code) {
                            if (privacyCallBack != null) {
                                privacyCallBack.action(false);
                            }
                            GBaseReport.reportGCSDKCommonEvent("gcenter_privacy", "deny");
                        }
                    });
            privacyDialogWeakReference = new WeakReference<>(gcPrivacyDialog);
        }

        // The same call shows a new dialog or re-shows the one still showing.
        GCViewTools.showDialog(privacyDialogWeakReference.get());
    }
}
