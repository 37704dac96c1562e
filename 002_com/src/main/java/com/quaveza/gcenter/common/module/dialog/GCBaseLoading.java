/*
 * Builds a loading dialog in code: a progress spinner next to a text line, with the text set
 * through setText. The dialog can't be cancelled by the user, so its owner must close it.
 */
package com.quaveza.gcenter.common.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small loading dialog with a line of text.
 */
public class GCBaseLoading extends Dialog {

    private final TextView textView;

    public GCBaseLoading(Context context) {
        super(context);
        // Must run before setContentView, because Android does not allow window features to be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps do not close it; only a dismiss or cancel call from code
        // does.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // These padding values are raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setPadding(30, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
