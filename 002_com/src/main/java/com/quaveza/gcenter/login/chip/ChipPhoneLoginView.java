/*
 * Inputs inflated from a layout; both actions read the trimmed fields at click time. Sending first
 * rejects a bad phone with a toast before any dialog opens. It then hands phone and SMS way to the
 * captcha dialog, together with a callback that toasts and focuses the code field. Login checks
 * the phone, then the code, and passes the phone as the history name.
 */
package com.quaveza.gcenter.login.chip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norvarel.open.biz.login.LoginKit;
import com.quaveza.gcenter.base.utils.GQculogUtil;
import com.quaveza.gcenter.common.utils.GCViewTools;
import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.common.Common;
import com.quaveza.gcenter.login.dialogs.GCImgVCodeDialog;
import com.quaveza.gcenter.login.helper.LoginHelper;
import com.quaveza.gcenter.login.helper.StringHelper;
import com.quaveza.gcenter.login.interfaces.IChipLoginView;
import com.quaveza.gcenter.login.interfaces.ICallback;

/**
 * Phone and SMS-code inputs. The send-code button checks the phone, then opens the image
 * captcha, which sends the SMS code for the chip's SMS way; doLogin logs in with both.
 */
public class ChipPhoneLoginView extends LinearLayout implements IChipLoginView {

    private final String intent;
    /**
     * Read when the send button is pressed, so setSmsWay must come before that click to change the
     * code's purpose.
     */
    private int smsWay = Common.SMS_WAY_LOGIN_CODE;
    private EditText etPhone;
    private EditText etVCode;

    public ChipPhoneLoginView(Context context) {
        this(context, "LOGIN");
    }

    /** @param intent what the code is for, e.g. "BIND_PHONE"; it is logged with each request. */
    public ChipPhoneLoginView(Context context, String intent) {
        super(context);
        this.intent = intent;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.gc_login_chip_layout_phone, this, true);
        etPhone = findViewById(R.id.et_phone);
        etVCode = findViewById(R.id.et_vcode);
        findViewById(R.id.btn_send_code).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
    }

    private void sendCode() {
        if (!StringHelper.isPhoneNumber(getPhone())) {
            GCViewTools.toast(getContext(), R.string.gc_login_phone_error);
            return;
        }
        // Logged before the captcha opens, so it records the attempt, not a sent code.
        GQculogUtil.wBusiness("sms code for " + intent + ", way " + smsWay);
        GCImgVCodeDialog dialog = new GCImgVCodeDialog(getContext(), new ICallback() {
            @Override
            public void onCallback() {
                GCViewTools.toast(getContext(), R.string.gc_login_sms_sent);
                etVCode.requestFocus();
            }
        });
        // Both are set before showDialog, so the dialog has them from its first display.
        dialog.setPhone(getPhone());
        dialog.setUseWay(smsWay);
        GCViewTools.showDialog(dialog);
    }

    @Override
    public void doLogin() {
        // The checks run in order, so a single toast names the first problem: a phone that fails
        // the 11-digit pattern, then an empty code; only the code's presence is checked here.
        if (!StringHelper.isPhoneNumber(getPhone())) {
            GCViewTools.toast(getContext(), R.string.gc_login_phone_error);
        } else if (getVCode().isEmpty()) {
            GCViewTools.toast(getContext(), R.string.gc_login_vcode_error);
        } else {
            // The phone is the history name, so the login history lists this account by its
            // number; a null onFail means a failed login only toasts.
            LoginKit.get().loginBySms(getContext(), getPhone(), getVCode(), LoginHelper.loginCallback(getContext(), getPhone(), null));
        }
    }

    public void setSmsWay(int smsWay) {
        this.smsWay = smsWay;
    }

    public String getPhone() {
        // Trimmed, so spaces around the number do not fail the phone pattern.
        return etPhone.getText().toString().trim();
    }

    public String getVCode() {
        return etVCode.getText().toString().trim();
    }
}
