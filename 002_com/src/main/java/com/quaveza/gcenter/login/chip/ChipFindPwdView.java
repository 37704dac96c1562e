/*
 * Inflates the find-password and register links and forwards each tap to the listener given to the
 * constructor. The listener can't be replaced later. It must not be null, because each tap calls
 * it directly.
 */
package com.quaveza.gcenter.login.chip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quaveza.gcenter.login.R;

/**
 * The find-password and register links.
 */
public class ChipFindPwdView extends LinearLayout {

    public ChipFindPwdView(Context context, final IChipFindPwdListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.gc_login_chip_layout_find_pwd, this, true);
        findViewById(R.id.tv_find_pwd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFindPwdClick();
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRegisterClick();
            }
        });
    }

    /**
     * Implemented by the hosting view, which decides what each link opens.
     */
    public interface IChipFindPwdListener {
        void onFindPwdClick();

        void onRegisterClick();
    }
}
