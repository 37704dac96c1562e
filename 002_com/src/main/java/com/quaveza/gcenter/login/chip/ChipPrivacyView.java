/*
 * Agreement text at 12 sp, the same text and size as the privacy check box uses.
 */
package com.quaveza.gcenter.login.chip;

import android.content.Context;
import android.widget.TextView;

import com.quaveza.gcenter.login.R;

/**
 * The agreement a login accepts.
 */
public class ChipPrivacyView extends TextView {

    public ChipPrivacyView(Context context) {
        super(context);
        setText(R.string.gc_login_privacy_text);
        setTextSize(12);
    }
}
