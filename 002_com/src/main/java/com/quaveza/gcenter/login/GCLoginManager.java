/*
 * One shared manager starts the SDK and runs the login dialog. init must be called first. It
 * stores the app id and base URL before the config request reads them. Only when the config answer
 * arrives does it fill the switch, CMS and notice holders and the default login way, and then
 * report the start result through GCPlatformCallBack. login refuses to open the dialog while
 * GCPlatformCallBack reports that the platform is not initialized.
 */
package com.quaveza.gcenter.login;

import android.app.Activity;

import com.norvarel.framework.core.common.App;
import com.norvarel.open.qbase.account.UserInfoManager;
import com.quaveza.gcenter.base.api.base.BasicApiException;
import com.quaveza.gcenter.base.api.base.BasicResponse;
import com.quaveza.gcenter.base.api.base.IRequestCallback;
import com.quaveza.gcenter.common.api.GBaseApi;
import com.quaveza.gcenter.common.beans.GCConfigModel;
import com.quaveza.gcenter.common.manager.GCConfigManager;
import com.quaveza.gcenter.common.manager.GCPlatformCallBack;
import com.quaveza.gcenter.common.manager.GCSwitchManager;
import com.quaveza.gcenter.common.manager.GCmsConfigManager;
import com.quaveza.gcenter.common.notice.GCNoticeManager;
import com.quaveza.gcenter.common.utils.GCViewTools;
import com.quaveza.gcenter.login.common.Common;
import com.quaveza.gcenter.login.dialogs.FindPwdByPhoneDialog;
import com.quaveza.gcenter.login.dialogs.LoginDialog;
import com.quaveza.gcenter.login.helper.LoginHelper;
import com.quaveza.gcenter.login.interfaces.ICallback;
import com.quaveza.gcenter.sdk.interfaces.IGCCallBack;

/**
 * The "qtt" platform: the SDK start and the login dialog.
 */
public class GCLoginManager {

    private static final GCLoginManager INSTANCE = new GCLoginManager();

    /**
     * The activity from the latest init or login call; doFindPwd opens its dialog over this
     * activity.
     */
    private Activity activity;
    /**
     * The dialog from the latest login call; closeLoginDialog closes only this one.
     */
    private LoginDialog loginDialog;

    public static GCLoginManager get() {
        return INSTANCE;
    }

    /**
     * Starts the SDK against the server at baseUrl, then requests the config and reports
     * initCallBack(2000, …), or 2001 when the config request fails.
     */
    public void init(Activity activity, String appId, String baseUrl, IGCCallBack callBack) {
        this.activity = activity;
        // Set before UserInfoManager.init, so App.get() returns this activity.
        App.set(activity);
        // Stored before getConfig runs, because appParams reads the app id when the request is
        // built.
        GCConfigManager.getConfig().APP_ID = appId;
        GCConfigManager.getConfig().BASE_URL = baseUrl;
        UserInfoManager.init(App.get());
        GCPlatformCallBack.get().init(activity, callBack, null);
        GBaseApi.getConfig(new IRequestCallback<BasicResponse<GCConfigModel>>() {
            @Override
            public void onSuccess(BasicResponse<GCConfigModel> result) {
                // An answer without data is treated as an empty config: the switches are cleared,
                // CMS goes back to empty, the notice is removed and login_way becomes 0.
                GCConfigModel config = result.data == null ? new GCConfigModel() : result.data;
                GCSwitchManager.getInstance().update(config.switches);
                GCmsConfigManager.get().update(config.cms);
                GCNoticeManager.getInstance().setNotice(config.notice);
                // Replaces the default account-only way with the server's value, including 0 from
                // an empty answer; login reads whatever value is set here.
                GCConfigManager.getConfig().LOGIN_WAY = config.login_way;
                GCPlatformCallBack.get().initCallBack(2000, "初始化成功");
            }

            @Override
            public void onFailed(BasicApiException throwable) {
                // Both a failure and a cancel report 2001; only the message tells them apart.
                GCPlatformCallBack.get().initCallBack(2001, "初始化失败:" + throwable.getMessage());
            }

            @Override
            public void onCancel() {
                GCPlatformCallBack.get().initCallBack(2001, "初始化取消");
            }
        });
    }

    /**
     * Shows the login dialog: first the history way when accounts are stored, else the config's
     * way. The other-way link and registration lead to the config's way.
     * Before the start has completed it reports loginCallBack(3002, …) instead.
     */
    public void login(Activity activity) {
        // When refused, no dialog is opened and the stored activity is left unchanged.
        if (!GCPlatformCallBack.get().isPlatInitialized()) {
            GCPlatformCallBack.get().loginCallBack(3002, "初始化未完成", null);
            return;
        }
        this.activity = activity;
        // With stored accounts, for example two, the dialog opens on the history way; with none,
        // it opens on LOGIN_WAY. LOGIN_WAY is also passed as the way the dialog falls back to.
        int way = LoginHelper.getHistory(activity).isEmpty() ? GCConfigManager.getConfig().LOGIN_WAY : Common.WAY_LOGIN_BY_HISTORY;
        // Each call builds a new dialog. Its callback closes whichever dialog the field holds at
        // that moment, which is the latest one.
        loginDialog = new LoginDialog(activity, way, GCConfigManager.getConfig().LOGIN_WAY, new ICallback() {
            @Override
            public void onCallback() {
                closeLoginDialog();
            }
        });
        // If the activity is no longer alive, the dialog is not shown, but the field still holds
        // it.
        GCViewTools.showDialog(loginDialog);
    }

    public void closeLoginDialog() {
        GCViewTools.dismissDialogSafe(loginDialog);
    }

    /** Opens the find-password dialog over the login dialog's activity. */
    public void doFindPwd() {
        // Each call creates a new dialog over the activity stored by the latest init or login.
        GCViewTools.showDialog(new FindPwdByPhoneDialog(activity));
    }
}
