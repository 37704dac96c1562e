/*
 * Inflates the one-key login layout, shows the masked device number, and on tap logs in with the
 * device's line number. The number is read once, at construction. When no number was found, or the
 * login fails, the registered callback gets onOneKeyLoginFail.
 */
package com.quaveza.gcenter.login.chip;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.open.biz.login.LoginKit;
import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.helper.LoginHelper;
import com.quaveza.gcenter.login.interfaces.IOneKeyLoginCallback;

/**
 * One-key login with the device's own number, shown masked. Its context is the login activity.
 */
public class ChipAKeyLoginView extends LinearLayout {

    /**
     * Optional and may be set after construction, because the click reads it at tap time. If it is
     * null, failures are silent.
     */
    private IOneKeyLoginCallback callback;

    /**
     * The context must be an Activity, because the masked number lookup casts it to one.
     */
    public ChipAKeyLoginView(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.gc_login_chip_layout_a_key, this, true);
        // Read once here. Null means there is no number to log in with, so a tap goes straight to
        // the failure path.
        final String phone = LoginHelper.getLinePhone(context);
        ((TextView) findViewById(R.id.tv_security_phone)).setText(LoginHelper.getSecurityPhone((Activity) context));
        findViewById(R.id.btn_a_key_login).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One failure path shared by the missing-number case and LoginHelper's result
                // handler.
                Runnable onFail = new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onOneKeyLoginFail();
                        }
                    }
                };
                if (phone == null) {
                    onFail.run();
                } else {
                    // onFail is handed to LoginHelper's result handler together with the phone
                    // number used as the account label.
                    LoginKit.get().loginByOneKey(context, phone, LoginHelper.loginCallback(context, phone, onFail));
                }
            }
        });
    }

    public void setCallback(IOneKeyLoginCallback callback) {
        this.callback = callback;
    }
}
