package com.quaveza.gcenter.login.chip;

import android.content.Context;
import android.widget.CheckBox;

import com.quaveza.gcenter.login.R;

/**
 * The box that accepts the agreement; a login needs it checked.
 */
public class ChipPrivacyCheckBox extends CheckBox {

    public ChipPrivacyCheckBox(Context context) {
        super(context);
        setText(R.string.gc_login_privacy_text);
        setTextSize(12);
    }

    public boolean getCheckState() {
        return isChecked();
    }
}
