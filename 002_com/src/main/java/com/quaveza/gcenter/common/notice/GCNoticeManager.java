package com.quaveza.gcenter.common.notice;

import android.app.Activity;
import android.app.AlertDialog;

import com.quaveza.gcenter.common.beans.GCConfigModel;

/**
 * The game's notice from the server's config, shown after a login.
 */
public class GCNoticeManager {

    private static final GCNoticeManager INSTANCE = new GCNoticeManager();

    private GCConfigModel.Notice notice;

    public static GCNoticeManager getInstance() {
        return INSTANCE;
    }

    public void setNotice(GCConfigModel.Notice notice) {
        this.notice = notice;
    }

    /** Shows the notice in a plain dialog when there is one and the activity is alive. */
    public void showNoticeDialog(Activity activity) {
        if (notice == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(notice.title)
                .setMessage(notice.content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
