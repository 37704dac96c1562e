/*
 * Binds or unbinds a phone number; the mode is chosen once by the isUnBind constructor flag.
 * createView embeds a phone-and-code input chip, sets the texts for the chosen mode and reports a
 * page-show event. The confirm button validates the phone and code, shows a loading dialog and
 * calls GCLoginApi.bindPhone or unBindPhone. Success and the close button both go through
 * handleFinish, which hands control to the callback if one was given and otherwise dismisses the
 * dialog. Failures only hide the loading dialog and toast a message.
 */
package com.quaveza.gcenter.login.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaveza.gcenter.base.api.base.BasicApiException;
import com.quaveza.gcenter.base.api.base.BasicResponse;
import com.quaveza.gcenter.base.api.base.IRequestCallback;
import com.quaveza.gcenter.common.module.dialog.GCBaseLoading;
import com.quaveza.gcenter.common.utils.GCViewTools;
import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.api.GCLoginApi;
import com.quaveza.gcenter.login.chip.ChipPhoneLoginView;
import com.quaveza.gcenter.login.common.Common;
import com.quaveza.gcenter.login.helper.GCLoginEventReporter;
import com.quaveza.gcenter.login.helper.StringHelper;
import com.quaveza.gcenter.login.interfaces.ICallback;

/**
 * 绑定 / 解绑手机号
 */
public class BindPhoneDialog extends GCLoginBaseDialog {

    /**
     * Fixed at construction; it selects the intent string passed to the input chip, the texts, the
     * request sent and the events reported.
     */
    private boolean isUnBind = false ;


    /**
     * Shown just before a request and hidden in each of its success, failure and cancel branches,
     * so no branch leaves it on screen.
     */
    private GCBaseLoading loading ;
    private ChipPhoneLoginView phoneLoginView ;

    private Button btConfirm ;
    private TextView tvToast ;
    /**
     * Optional; when set, handleFinish calls it instead of dismissing, so its owner decides when
     * the dialog closes.
     */
    private ICallback callback ;

    public BindPhoneDialog ( @NonNull Context context , boolean isUnBind ) {
        // Passes a null callback, so success and close dismiss the dialog itself.
        this ( context , isUnBind , null  );
    }

    public BindPhoneDialog ( @NonNull Context context , boolean isUnBind , ICallback callback ) {
        super ( context ) ;
        this.callback = callback ;
        this.isUnBind = isUnBind ;
    }

    @Override
    protected int layoutID () {
        return R.layout.gc_login_dialog_bind_phone  ;
    }

    @Override
    protected String title () {
        // updateUi later sets tvTitle by mode, giving the unbind title when isUnBind is true.
        return "绑定密保手机号" ;
    }

    @Override
    protected void createView ( Bundle savedInstanceState ) {
        loading = new GCBaseLoading(getContext()) ;
        // 根据是解除绑定还是绑定手机来构造不同的 意图
        phoneLoginView = new ChipPhoneLoginView(getContext() , isUnBind ? "UN_BIND_PHONE" : "BIND_PHONE"  ) ;
        // Both bind and unbind send SMS_WAY_BIND_CODE as the purpose of the code.
        phoneLoginView.setSmsWay ( Common.SMS_WAY_BIND_CODE  );
        FrameLayout flContainer = findViewById ( R.id.fl_container ) ;
        btConfirm = findViewById ( R.id.btn_confirm ) ;
        tvToast = findViewById ( R.id.tv_bind_toast ) ;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams (
                FrameLayout.LayoutParams.MATCH_PARENT ,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ) ;
        // The chip takes the container's full width and its own height, centred vertically.
        params.gravity = Gravity.CENTER_VERTICAL ;
        flContainer.addView ( phoneLoginView , params ) ;
        // Runs after the views are found, since updateUi writes to btConfirm and tvToast and
        // initClick sets btConfirm's listener.
        updateUi () ;
        initClick () ;

        if ( isUnBind ) {
            GCLoginEventReporter.unbindPhonePageShow();
        } else {
            GCLoginEventReporter.bindPhonePageShow();
        }
    }


    private void updateUi ( ) {
        // Binding is a single step, so there is nothing to go back to.
        ivBack.setVisibility ( View.GONE ) ;
        phoneLoginView.setVisibility( View.VISIBLE );
        btConfirm.setText( R.string.gc_login_str_bind );
        if ( isUnBind ) {
            tvTitle.setText ( "解除手机号绑定" ) ;
            // Unbind mode shows no hint text.
            tvToast.setText ( "" ) ;
            btConfirm.setText( R.string.gc_login_str_un_bind );
        } else {
            tvTitle.setText ( "绑定密保手机号" ) ;
            tvToast.setText ( R.string.gc_login_str_toast_bind_phone ) ;
            btConfirm.setText( R.string.gc_login_str_bind );
        }
    }

    private void doBindPhone () {
        String phoneStr = phoneLoginView.getPhone() ;
        String vCode = phoneLoginView.getVCode() ;
        // Checks run phone first, then code; the first failure toasts and returns before loading
        // shows or any request goes out.
        if ( !StringHelper.isPhoneNumber ( phoneStr ) ) {
            GCViewTools.toast ( getContext () , R.string.gc_login_phone_error  );
            return ;
        }
        if ( TextUtils.isEmpty(vCode) ) {
            GCViewTools.toast ( getContext () , R.string.gc_login_vcode_error  );
            return ;
        }
        loading.setText( "绑定中…" );
        GCViewTools.showDialog ( loading );
        // bindPhone takes the code before the phone, while unBindPhone below takes the phone
        // first. Keep each argument order as it is.
        GCLoginApi.bindPhone ( getContext () , vCode , phoneStr, new IRequestCallback< BasicResponse< Object >  >() {
            @Override
            public void onSuccess(BasicResponse<Object> objectBasicResponse) {
                GCViewTools.cancelDialogSafe( loading );
                GCViewTools.toast ( getContext () ,  "密保手机绑定成功" );
                handleFinish () ;
            }

            @Override
            public void onFailed ( BasicApiException throwable ) {
                GCViewTools.cancelDialogSafe ( loading );
                String msg = "绑定失败"  ;
                // Adds the server message when there is one: a message "x" gives "绑定失败:x", while a
                // null exception or an empty message leaves "绑定失败".
                if ( null != throwable && !TextUtils.isEmpty ( throwable.getMessage () ) ) {
                    msg += ":" + throwable.getMessage () ;
                }
                GCViewTools.toast ( getContext () ,  msg  );
            }

            @Override
            public void onCancel() {
                GCViewTools.cancelDialogSafe ( loading );
                // A cancelled request is reported to the user as a network failure, and the dialog
                // stays open for another try.
                GCViewTools.toast ( getContext () ,  "绑定失败，网络异常"  );
            }
        } );
    }


    private void unBindPhone () {
        String phoneStr = phoneLoginView.getPhone() ;
        String vCode = phoneLoginView.getVCode() ;
        if ( !StringHelper.isPhoneNumber ( phoneStr ) ) {
            GCViewTools.toast ( getContext () , R.string.gc_login_phone_error  );
            return ;
        }
        if ( TextUtils.isEmpty(vCode) ) {
            GCViewTools.toast ( getContext () , R.string.gc_login_vcode_error  );
            return ;
        }
        loading.setText( "手机解绑中…" );
        GCViewTools.showDialog ( loading );
        GCLoginApi.unBindPhone ( getContext () , phoneStr , vCode , new IRequestCallback< BasicResponse< Object > >() {
            @Override
            public void onSuccess ( BasicResponse< Object > s ) {
                GCViewTools.cancelDialogSafe ( loading );
                // A null response only hides the loading dialog: no toast is shown and the dialog
                // stays open.
                if ( null != s ) {
                    GCViewTools.toast ( getContext () ,  "解绑成功"  );
                    handleFinish () ;
                }
            }

            @Override
            public void onFailed ( BasicApiException throwable ) {
                GCViewTools.cancelDialogSafe ( loading );
                String msg = "解绑失败"  ;
                if ( null != throwable && !TextUtils.isEmpty ( throwable.getMessage () ) ) {
                    msg += ":" + throwable.getMessage () ;
                }
                GCViewTools.toast ( getContext () ,  msg  );
            }

            @Override
            public void onCancel() {
                GCViewTools.cancelDialogSafe ( loading );
                GCViewTools.toast ( getContext () ,  "解绑失败，网络异常"  );

            }
        } );
    }


    private void initClick () {
        btConfirm.setOnClickListener ( new View.OnClickListener ( ) {
            @Override public void onClick ( View v ) {
                // The click event is reported after the method returns, so it is counted even when
                // validation stops the request.
                if ( isUnBind ) {
                    unBindPhone () ;
                    GCLoginEventReporter.unbindPhoneClick();
                } else  {
                    doBindPhone () ;
                    GCLoginEventReporter.bindPhoneClick();
                }
            }
        } );
    }

    @Override
    protected void onCloseClick ( ) {
        // Closing also goes through handleFinish, and onCallback takes no arguments, so a callback
        // cannot tell a close from a successful bind or unbind.
        handleFinish () ;
    }

    private void handleFinish () {
        if ( null != callback ) {
            callback.onCallback();
        } else {
            GCViewTools.cancelDialogSafe ( this );
        }
    }
}
