/*
 * Shows the privacy terms layout in an untitled dialog that can't be cancelled. Its two buttons
 * are routed to the callback given to the constructor.
 */
package com.quaveza.gcenter.common.module.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.quaveza.gcenter.base.interfaces.IBase2CallBack;
import com.quaveza.gcenter.login.R;

/**
 * The privacy terms: agree answers success, disagree answers failure; either closes the dialog.
 */
public class GCPrivacyDialog extends Dialog {

    private final IBase2CallBack<String> callBack;

    public GCPrivacyDialog(Activity activity, IBase2CallBack<String> callBack) {
        super(activity);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gc_common_dialog_privacy);
        // Because back press can't close the dialog, the user leaves it only through one of the
        // two buttons, and the callback always gets an answer.
        setCancelable(false);
        findViewById(R.id.btn_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so anything the callback opens
                // appears over an already closed dialog.
                dismiss();
                callBack.success(0, "agree");
            }
        });
        findViewById(R.id.btn_privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Failure always reports code 0 and passes no message.
                callBack.failure(0);
            }
        });
    }
}
