/*
 * Single-line input capped at CODE_LENGTH characters. A text watcher calls the finish listener
 * whenever the text reaches that length, so no submit button is needed.
 */
package com.quaveza.gcenter.login.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The input of an image code; it tells its listener once the code is complete.
 */
public class GCCodeEditText extends EditText {

    public static final int CODE_LENGTH = 4;

    private OnTextFinishListener onTextFinishListener;

    public GCCodeEditText(Context context) {
        super(context);
        setSingleLine();
        setEms(CODE_LENGTH + 2);
        // The filter stops typing and pasting past four characters, so the length check below can
        // test for equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly four characters, such as replacing one
                // of them, not just once; with no listener set, nothing happens.
                if (s.length() == CODE_LENGTH && onTextFinishListener != null) {
                    onTextFinishListener.onTextFinish(s, s.length());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence code, int length);
    }
}
