/*
 * Shows and closes dialogs only when that can succeed, checking for a null dialog, whether it is
 * already showing, and whether the activity behind it is still alive. It also wraps Toast for
 * short messages.
 */
package com.quaveza.gcenter.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

/**
 * Shows and closes dialogs safely, and shows toasts.
 */
public class GCViewTools {

    /** Shows the dialog while its activity is alive. */
    public static void showDialog(Dialog dialog) {
        // A null dialog, or one that is already showing, is left as it is.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
        // wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A dialog is never shown if no Activity sits behind its context, or if that activity is
        // finishing or destroyed. In those cases the call does nothing.
        if (context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            dialog.show();
        }
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void cancelDialogSafe(Dialog dialog) {
        try {
            // Any RuntimeException thrown by cancel is swallowed, so callers can call this at any
            // time.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        } catch (RuntimeException ignored) {
        }
    }

    public static void dismissDialogSafe(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException ignored) {
        }
    }
}
