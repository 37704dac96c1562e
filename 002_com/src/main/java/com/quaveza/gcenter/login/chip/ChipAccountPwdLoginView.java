/*
 * Inflates one name-and-password form used in two ways: as an account login, or, with phoneMode,
 * as a phone-and-password login with a phone hint and a phone keypad. doLogin checks the inputs
 * locally and shows a toast for the first field that fails. Only valid inputs are passed to the
 * matching LoginKit call, together with LoginHelper's result handler.
 */
package com.quaveza.gcenter.login.chip;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norvarel.open.biz.login.LoginKit;
import com.quaveza.gcenter.common.utils.GCViewTools;
import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.helper.LoginHelper;
import com.quaveza.gcenter.login.helper.StringHelper;
import com.quaveza.gcenter.login.interfaces.IChipLoginView;

/**
 * Name and password inputs: an account name (the fast-register way, which creates the account on
 * its first login), or with phoneMode a phone number.
 */
public class ChipAccountPwdLoginView extends LinearLayout implements IChipLoginView {

    /**
     * Fixed at construction; it selects the hint, the keypad, the name check and which LoginKit
     * call is used.
     */
    private final boolean phoneMode;
    private final EditText etAccount;
    private final EditText etPassword;

    public ChipAccountPwdLoginView(Context context, boolean phoneMode) {
        super(context);
        this.phoneMode = phoneMode;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.gc_login_chip_layout_account, this, true);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        if (phoneMode) {
            etAccount.setHint(R.string.gc_login_phone_hint);
            etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @Override
    public void doLogin() {
        // The account is trimmed, but the password is used exactly as typed, so its spaces count
        // toward the isPwd check.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The name check depends on the mode: phoneMode requires StringHelper.isPhoneNumber, while
        // account mode accepts any non-empty name. For example, " abc " becomes "abc", which
        // passes in account mode but is checked as a phone number in phone mode.
        if (phoneMode ? !StringHelper.isPhoneNumber(account) : TextUtils.isEmpty(account)) {
            GCViewTools.toast(getContext(), phoneMode ? R.string.gc_login_phone_error : R.string.gc_login_account_error);
        } else if (!StringHelper.isPwd(password)) {
            GCViewTools.toast(getContext(), R.string.gc_login_pwd_error);
        } else if (phoneMode) {
            // No failure action is passed here, unlike the history and one-key views.
            LoginKit.get().loginByPhonePwd(getContext(), account, password, LoginHelper.loginCallback(getContext(), account, null));
        } else {
            LoginKit.get().loginByAccount(getContext(), account, password, LoginHelper.loginCallback(getContext(), account, null));
        }
    }
}
