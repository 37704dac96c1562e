/*
 * Row of links to other login ways, inflated from a layout into this vertical LinearLayout. The
 * WeChat link starts WeChat login on the given activity by itself. The account link only runs
 * whatever listener the owner sets. setType picks which links show and what the account link says.
 */
package com.quaveza.gcenter.login.chip;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.helper.LoginHelper;

/**
 * Links to other ways: type 0 shows WeChat login and the account link, types 1 and 2 the account
 * link alone, each with its text.
 */
public class ChipLoginSwitcherView extends LinearLayout {

    /**
     * Indexed by setType's type, so only 0, 1 and 2 are valid; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] ACCOUNT_TEXTS = {R.string.gc_login_switch_account, R.string.gc_login_switch_account_pwd, R.string.gc_login_switch_account_sms};

    private final View tvWx;
    private final TextView tvAccount;

    public ChipLoginSwitcherView(final Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.gc_login_chip_layout_switcher, this, true);
        tvWx = findViewById(R.id.tv_switch_wx);
        tvAccount = findViewById(R.id.tv_switch_account);
        tvWx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.doWxLogin(activity);
            }
        });
    }

    public void setType(int type) {
        // GONE rather than INVISIBLE, so for types 1 and 2 the account link takes over the freed
        // space.
        tvWx.setVisibility(type == 0 ? VISIBLE : GONE);
        tvAccount.setText(ACCOUNT_TEXTS[type]);
    }

    public void setAccountClickListener(View.OnClickListener listener) {
        tvAccount.setOnClickListener(listener);
    }
}
