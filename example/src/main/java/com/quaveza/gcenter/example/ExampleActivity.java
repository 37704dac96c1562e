/*
 * Shows the order a game follows: init starts the SDK with the server URL from the intent, a 2000
 * init result opens the privacy dialog, and only consent leads on to the login dialog. Every
 * callback the SDK gives is printed, so a run can be followed in its output.
 */
package com.quaveza.gcenter.example;

import android.app.Activity;
import android.os.Bundle;

import com.norvarel.framework.core.callback.ICallback;
import com.quaveza.gcenter.common.manager.GCTeenagerManager;
import com.quaveza.gcenter.login.GCLoginManager;
import com.quaveza.gcenter.sdk.entities.GCUserInfo;
import com.quaveza.gcenter.sdk.interfaces.IGCCallBack;

/**
 * The game's side: starts the SDK against the server given in the intent, asks for privacy
 * consent, then opens the login dialog, and prints each event the SDK reports.
 */
public class ExampleActivity extends Activity implements IGCCallBack {

    public static final String EXTRA_SERVER_URL = "server_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL comes from the EXTRA_SERVER_URL extra and is null when the intent has none.
        GCLoginManager.get().init(this, "example-app", getIntent().getStringExtra(EXTRA_SERVER_URL), this);
    }

    @Override
    public void initCallBack(int code, String msg) {
        System.out.println("initCallBack: " + code + " " + msg);
        // Any other init code is only printed and nothing further happens.
        if (code == 2000) {
            GCTeenagerManager.showPrivacyDialog(this, new ICallback<Boolean>() {
                @Override
                public void action(Boolean allowed) {
                    System.out.println("privacy allowed: " + allowed);
                    // A refusal ends the flow here; no login dialog is opened.
                    if (allowed) {
                        GCLoginManager.get().login(ExampleActivity.this);
                    }
                }
            });
        }
    }

    @Override
    public void loginCallBack(int code, String msg, GCUserInfo userInfo) {
        System.out.println("loginCallBack: " + code + " " + msg + " " + userInfo);
    }

    @Override
    public void logoutCallBack(int code, String msg) {
        System.out.println("logoutCallBack: " + code + " " + msg);
    }

    @Override
    public void exitCallBack(int code, String msg) {
        System.out.println("exitCallBack: " + code + " " + msg);
    }
}
