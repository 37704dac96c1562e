/*
 * Template for login dialogs with a title bar: onCreate loads the subclass layout and wires its
 * title, back and close views. It calls createView last, so subclasses build on a bar that is
 * already set up. Close dismisses by default, and back does nothing unless a subclass overrides
 * it.
 */
package com.quaveza.gcenter.login.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quaveza.gcenter.common.utils.GCViewTools;
import com.quaveza.gcenter.login.R;

/**
 * A login dialog with a title bar: the bar shows title(), and its back and close call
 * onBackClick() and onCloseClick().
 */
public abstract class GCLoginBaseDialog extends Dialog {

    protected TextView tvTitle;
    protected View ivBack;

    public GCLoginBaseDialog(Context context) {
        super(context);
    }

    protected abstract int layoutID();

    protected abstract String title();

    protected abstract void createView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects a window feature request once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutID());
        setCanceledOnTouchOutside(false);
        // The layout from layoutID() must contain tv_title, iv_back and iv_close, or these lookups
        // return null and the calls below throw.
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        tvTitle.setText(title());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        createView(savedInstanceState);
    }

    protected void onCloseClick() {
        GCViewTools.dismissDialogSafe(this);
    }

    protected void onBackClick() {
    }
}
