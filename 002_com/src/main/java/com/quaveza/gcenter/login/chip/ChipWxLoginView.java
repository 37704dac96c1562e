/*
 * Inflates the Wx login layout, large or normal according to the constructor flag, into this
 * LinearLayout, and makes its ll_wx_login view call LoginHelper.doWxLogin with this view's context
 * when tapped.
 */
package com.quaveza.gcenter.login.chip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.helper.LoginHelper;

/**
 * 微信登录布局，可选大尺寸样式
 */
public class ChipWxLoginView extends LinearLayout {

    private LinearLayout llLoginWx ;
    private boolean inLargeMode  ;

    public ChipWxLoginView ( Context context , boolean inLargeMode ) {
        super ( context ) ;
        // Must be set before initView, which reads it to choose between the large and normal
        // layouts.
        this.inLargeMode = inLargeMode ;
        initView ( context ) ;
    }

    private void initView ( Context context ) {
        LayoutInflater.from ( context ).inflate (
                inLargeMode ? R.layout.gc_login_chip_layout_wx_large :  R.layout.gc_login_chip_layout_wx ,
                this , true ) ;
        // The id must exist in both layouts; otherwise this is null and initCallback throws on
        // setOnClickListener.
        llLoginWx = findViewById ( R.id.ll_wx_login ) ;
        initCallback () ;
    }

    private void initCallback () {
        llLoginWx.setOnClickListener ( new OnClickListener ( ) {
            @Override public void onClick ( View v ) {
                doWxLogin () ;
            }
        } );
    }

    private void doWxLogin () {
        LoginHelper.doWxLogin ( getContext ()  );
    }

}
