/*
 * Enter button of the login dialog, labelled from a string resource; setOnBtnClickListener only
 * forwards to the standard click listener, so either call replaces the other.
 */
package com.quaveza.gcenter.login.chip;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quaveza.gcenter.login.R;

/**
 * The login dialog's enter button.
 */
public class ChipLoginBtnView extends Button {

    public ChipLoginBtnView(Context context) {
        super(context);
        setText(R.string.gc_login_enter);
    }

    public void setOnBtnClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
