/*
 * Shows the teenager-protection layout in an untitled dialog that its OK button dismisses. It
 * keeps Dialog's default cancelable setting, so back press also closes it.
 */
package com.quaveza.gcenter.common.module.teenage;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.quaveza.gcenter.login.R;

/**
 * The teenager-protection notice, closed by its one button.
 */
public class GCTeenagerDialog extends Dialog {

    public GCTeenagerDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gc_common_dialog_teenager);
        findViewById(R.id.btn_teenager_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
