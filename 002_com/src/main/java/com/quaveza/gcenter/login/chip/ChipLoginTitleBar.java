/*
 * Title bar view inflated from a layout that holds title, back and close views. The owner sets the
 * title and the back icon's visibility, and registers one listener whose onBack and onClose the
 * two icons call.
 */
package com.quaveza.gcenter.login.chip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaveza.gcenter.login.R;

/**
 * The login dialog's title bar: a title, a back action and a close action.
 */
public class ChipLoginTitleBar extends FrameLayout {

    private final TextView tvTitle;
    private final View ivBack;

    public ChipLoginTitleBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.gc_login_layout_title_bar, this, true);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setBackIconVisible(boolean visible) {
        // INVISIBLE keeps the icon's space, so hiding it does not shift the title.
        ivBack.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Inside this class OnClickListener means the nested interface, which is why the listeners
     * below are written as View.OnClickListener; the listener must not be null, as each click
     * calls it directly.
     */
    public void setOnClickListener(final OnClickListener listener) {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
    }

    public interface OnClickListener {
        void onBack();

        void onClose();
    }
}
