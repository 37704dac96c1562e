/*
 * Hosts the login flow as a dialog that cannot be cancelled, whose content is a RecyclerView of
 * login chips supplied by LoginRvAdapter. The starting way and default way are handed to the
 * adapter, and a close from the adapter's title bar is passed on to the caller's callback.
 */
package com.quaveza.gcenter.login.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.common.Common;
import com.quaveza.gcenter.login.interfaces.ICallback;
import com.quaveza.gcenter.login.interfaces.ILoginRvCallback;

public class LoginDialog extends Dialog {

    private RecyclerView rvLogin;
    private int firstShowWay = -1;
    private int qttLoginWay = Common.WAY_LOGIN_BY_ACCOUNT_ONLY;
    private ICallback callback;
    private LoginRvAdapter adapter;
    private Activity activity;

    public LoginDialog(@NonNull Activity context, int firstShowWay, int qttLoginWay, ICallback callback) {
        super(context, R.style.GCLoginDialog);
        this.firstShowWay = firstShowWay;
        this.qttLoginWay = qttLoginWay;
        this.callback = callback;
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither outside touches nor the back key close it, so the close routed through onClose
        // is the only exit this class offers; dismissing is left to the callback.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.gc_login_layout_dialog);
        rvLogin = findViewById(R.id.rv_login);
        // Auto-measure lets the list wrap its rows inside the dialog, and with both scroll
        // directions off every chip is laid out at once and the list never scrolls.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rvLogin.setLayoutManager(layoutManager);
        adapter = new LoginRvAdapter(activity, firstShowWay, qttLoginWay, new ILoginRvCallback() {
            @Override
            public void onClose() {
                if (callback != null) callback.onCallback();
            }
        });
        rvLogin.setAdapter(adapter);
        rvLogin.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // For the row under the finger, the request not to intercept travels up its
                // parents to this RecyclerView, leaving the gesture to the chip's own views;
                // returning false means this listener never claims the event.
                if (e != null) {
                    View view = rv.findChildViewUnder(e.getX(), e.getY());
                    if (view instanceof ViewGroup) {
                        ((ViewGroup) view).requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }
}
