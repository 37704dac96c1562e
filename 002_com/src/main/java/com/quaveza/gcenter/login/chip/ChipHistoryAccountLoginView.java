/*
 * Builds the stored-account list once, at construction, with one text row per
 * LoginHelper.getHistory entry. Accounts stored later do not appear until the view is built again.
 * Tapping a row logs in through LoginKit with that entry's stored token, and a failure reports the
 * entry's name to the callback. The other-login link hands control back to the callback.
 */
package com.quaveza.gcenter.login.chip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.open.biz.login.LoginKit;
import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.helper.LoginHelper;

/**
 * The stored accounts: tapping one logs in again with its stored token; a link leads to the other
 * ways.
 */
public class ChipHistoryAccountLoginView extends LinearLayout {

    public ChipHistoryAccountLoginView(final Context context, final IHistoryViewCallback callback) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.gc_login_chip_layout_history, this, true);
        LinearLayout list = findViewById(R.id.ll_history_list);
        // With an empty history the list stays empty, but the other-login link still works.
        for (final LoginHelper.HistoryAccount account : LoginHelper.getHistory(context)) {
            TextView item = new TextView(context);
            item.setText(account.name);
            item.setTextSize(16);
            item.setPadding(0, 16, 0, 16);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry's name is passed as the account label to LoginHelper's result
                    // handler; the Runnable is the failure action.
                    LoginKit.get().loginByToken(context, account.token, LoginHelper.loginCallback(context, account.name, new Runnable() {
                        @Override
                        public void run() {
                            // Passes the account name, even though the interface parameter is
                            // named historyPhone.
                            callback.onHistoryAccountLoginFail(account.name);
                        }
                    }));
                }
            });
            list.addView(item);
        }
        findViewById(R.id.tv_other_login).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onHistoryAccountOtherLogin();
            }
        });
    }

    public interface IHistoryViewCallback {
        /**
         * Receives the name of the account whose token login failed.
         */
        void onHistoryAccountLoginFail(String historyPhone);

        void onHistoryAccountOtherLogin();
    }
}
