/*
 * Recovers a password in two steps within one dialog. In step one, the phone-and-code chip is
 * shown; confirm validates the input and calls GCLoginApi.checkPhone, and the secret in its
 * response is stored before the dialog switches to step two. In step two, a new-password field
 * replaces the chip; confirm checks it with StringHelper.isPwd and sends it with the stored secret
 * to GCLoginApi.findPwd. The back button returns from step two to step one. Success and the close
 * button both end in handleFinish, which calls the callback or dismisses the dialog.
 */
package com.quaveza.gcenter.login.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quaveza.gcenter.base.api.base.BasicApiException;
import com.quaveza.gcenter.base.api.base.BasicResponse;
import com.quaveza.gcenter.base.api.base.IRequestCallback;
import com.quaveza.gcenter.common.module.dialog.GCBaseLoading;
import com.quaveza.gcenter.common.utils.GCViewTools;
import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.api.GCLoginApi;
import com.quaveza.gcenter.login.api.bean.CheckBean;
import com.quaveza.gcenter.login.chip.ChipPhoneLoginView;
import com.quaveza.gcenter.login.common.Common;
import com.quaveza.gcenter.login.helper.StringHelper;
import com.quaveza.gcenter.login.interfaces.ICallback;

/**
 * 通过手机号验证码找回密码
 */
public class FindPwdByPhoneDialog extends GCLoginBaseDialog {

    /**
     * Starts false so that createView's updateUi(true) differs from it and applies the verify
     * layout; starting true would make that first call a no-op.
     */
    private boolean isInVerifyStep = false ;
    /**
     * Holds the secret from a successful checkPhone, which findPwd sends; it stays empty until
     * then and keeps its old value if the user goes back.
     */
    private String verifySecStr = "" ;
    private GCBaseLoading loading ;
    private ChipPhoneLoginView phoneLoginView ;


    private EditText etNewPwd ;
    private Button btConfirm ;
    private ICallback callback ;


    /**
     * A null callback makes success and close dismiss the dialog itself.
     */
    public FindPwdByPhoneDialog ( @NonNull Context context , ICallback callback ) {
        super ( context ) ;
        this.callback = callback ;
    }

    public FindPwdByPhoneDialog ( @NonNull Context context ) {
        this (context , null);
    }

    @Override
    protected int layoutID () {
        return R.layout.gc_login_dialog_find_pwd_by_phone  ;
    }

    @Override
    protected String title () {
        return "验证绑定手机号" ;
    }

    @Override
    protected void createView ( Bundle savedInstanceState ) {
        loading = new GCBaseLoading(getContext()) ;
        phoneLoginView = new ChipPhoneLoginView( getContext() , "FIND_PWD"  ) ;
        // Uses the same SMS purpose code as phone binding.
        phoneLoginView.setSmsWay ( Common.SMS_WAY_BIND_CODE  );
        FrameLayout flContainer = findViewById ( R.id.fl_container ) ;
        etNewPwd = findViewById ( R.id.et_new_pwd ) ;
        btConfirm = findViewById ( R.id.btn_confirm ) ;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams (
                FrameLayout.LayoutParams.MATCH_PARENT ,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ) ;
        params.gravity = Gravity.CENTER_VERTICAL ;
        flContainer.addView ( phoneLoginView , params ) ;
        updateUi ( true ) ;
        initClick () ;
    }


    private void updateUi ( boolean isInVerifyStep ) {
        // Only a change of step touches the views, so repeated calls with the same value do
        // nothing.
        if ( this.isInVerifyStep != isInVerifyStep ) {
            this.isInVerifyStep = isInVerifyStep ;
            if ( this.isInVerifyStep ) {
                tvTitle.setText ( "验证绑定手机号" ) ;
                ivBack.setVisibility ( View.GONE ) ;
                etNewPwd.setVisibility ( View.GONE );
                phoneLoginView.setVisibility( View.VISIBLE );
                btConfirm.setText( R.string.gc_login_str_ver );
            } else {
                tvTitle.setText ( "设置新密码" ) ;
                // The back button appears only in step two, the only step where onBackClick acts.
                ivBack.setVisibility ( View.VISIBLE ) ;
                etNewPwd.setVisibility ( View.VISIBLE );
                phoneLoginView.setVisibility( View.GONE );
                btConfirm.setText( R.string.gc_login_str_reset );
            }
        }
    }

    private void verifyPhoneSms () {
        String phoneStr = phoneLoginView.getPhone() ;
        String vCode = phoneLoginView.getVCode() ;
        // The phone is checked before the code; a failure toasts and returns before loading shows
        // or checkPhone runs.
        if ( !StringHelper.isPhoneNumber ( phoneStr ) ) {
            GCViewTools.toast ( getContext () , R.string.gc_login_phone_error  );
            return ;
        }
        if ( TextUtils.isEmpty(vCode) ) {
            GCViewTools.toast ( getContext () , R.string.gc_login_vcode_error  );
            return ;
        }
        loading.setText( "验证中…" );
        GCViewTools.showDialog ( loading );

        GCLoginApi.checkPhone ( getContext () ,  phoneStr , vCode , new IRequestCallback< BasicResponse< CheckBean >>() {
            @Override
            public void onSuccess (
                    BasicResponse< CheckBean > response ) {
                GCViewTools.cancelDialogSafe ( loading );
                // The secret is stored before switching, so step two has it when it sends; a
                // missing body or data keeps step one and reports a server error.
                if ( null != response && null != response.data ) {
                    verifySecStr = response.data.getSecret() ;
                    updateUi ( false ) ;
                } else {
                    GCViewTools.toast ( getContext () , "手机号验证失败，服务器异常" );
                }
            }

            @Override
            public void onFailed ( BasicApiException throwable ) {
                GCViewTools.cancelDialogSafe ( loading );
                String msg = "手机号验证失败"  ;
                // For example, a message "x" gives "手机号验证失败:x"; without a message the base text
                // stands.
                if ( null != throwable && !TextUtils.isEmpty ( throwable.getMessage () ) ) {
                    msg += ":" + throwable.getMessage () ;
                }
                GCViewTools.toast ( getContext () ,  msg  );
            }

            @Override
            public void onCancel() {
                GCViewTools.cancelDialogSafe ( loading );
                GCViewTools.toast ( getContext () ,  "手机号验证失败，网络异常"  );
            }
        } );
    }

    private void setNewPwd () {
        String pwd = etNewPwd.getText().toString() ;
        // An invalid password toasts and sends nothing; the rule itself is in StringHelper.isPwd.
        if ( !StringHelper.isPwd ( pwd ) ) {
            GCViewTools.toast ( getContext () , R.string.gc_login_pwd_error  );
            return ;
        }
        loading.setText ( "密码写入中…" ) ;
        GCViewTools.showDialog ( loading );
        GCLoginApi.findPwd ( getContext () ,
               pwd , verifySecStr , new IRequestCallback< BasicResponse< Object > >() {
                    @Override
                    public void onSuccess ( BasicResponse < Object > objectBasicResponse ) {
                        GCViewTools.cancelDialogSafe ( loading );
                        GCViewTools.toast ( getContext () , "密码设置成功" );
                        // Success ends the dialog through handleFinish, the same way the close
                        // button does.
                        handleFinish () ;
                    }

                    @Override
                    public void onFailed ( BasicApiException throwable ) {
                        GCViewTools.cancelDialogSafe ( loading );
                        String msg = "密码设置失败"  ;
                        if ( null != throwable && !TextUtils.isEmpty ( throwable.getMessage () ) ) {
                            msg += ":" + throwable.getMessage () ;
                        }
                        GCViewTools.toast ( getContext () ,  msg  );
                    }

                    @Override
                    public void onCancel () {
                        GCViewTools.cancelDialogSafe ( loading );
                        GCViewTools.toast ( getContext () , "密码设置失败，网络异常" );
                    }

                }
        ) ;
    }
    private void initClick () {
        btConfirm.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                // The flag is read at each click, so the same button verifies in step one and
                // resets the password in step two.
                if ( isInVerifyStep ) {
                    verifyPhoneSms () ;
                } else {
                    setNewPwd () ;
                }
            }
        } );
    }

    @Override
    protected void onCloseClick ( ) {
        handleFinish () ;
    }

    @Override
    protected void onBackClick ( ) {
        // Back from step two returns to verification; the phone chip was only hidden, so the phone
        // and code already entered are still there.
        if ( !isInVerifyStep ) {
            updateUi ( true );
        }
    }

    private void handleFinish () {
        // With a callback, its owner must close the dialog; otherwise it is dismissed here.
        if ( null != callback ) {
            callback.onCallback();
        } else {
            GCViewTools.cancelDialogSafe ( this );
        }
    }
}
