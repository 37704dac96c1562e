/*
 * Shows an image captcha fetched through LoginKit for the stored phone and use way. When the code
 * field reports its input complete, it asks LoginKit to send an SMS captcha with the typed text
 * and the id of the image shown. createView builds the views and starts the first fetch, so
 * setPhone and setUseWay must be called before the dialog is created; with an empty phone no
 * request is made. Each successful fetch stores the new captcha id and, when the image decodes,
 * clears the typed code. A successful SMS request dismisses the dialog and runs the callback,
 * while every failure path only shows a toast and leaves the dialog open.
 */
package com.quaveza.gcenter.login.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvarel.open.biz.login.LoginKit;
import com.norvarel.open.biz.login.callback.IRequestCallback;
import com.norvarel.open.biz.login.model.ImageCaptchaModel;
import com.norvarel.open.biz.login.model.SmsCaptchaModel;
import com.norvarel.open.biz.login.repository.GeneralResponse;
import com.quaveza.gcenter.common.module.dialog.GCBaseLoading;
import com.quaveza.gcenter.common.utils.GCViewTools;
import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.common.Common;
import com.quaveza.gcenter.login.helper.GCLoginEventReporter;
import com.quaveza.gcenter.login.interfaces.ICallback;
import com.quaveza.gcenter.login.widget.GCCodeEditText;

public class GCImgVCodeDialog extends GCLoginBaseDialog {

    /**
     * Progress dialog shown while the SMS request runs; each of the three result callbacks cancels
     * it before doing anything else.
     */
    private GCBaseLoading loading;
    private ImageView vCodeImage;
    private GCCodeEditText vCodeEditView;
    private ImageView refreshView;
    private String phone;
    /**
     * Sent with both the image and the SMS request; stays the login code way unless setUseWay
     * changes it.
     */
    private int useWay = Common.SMS_WAY_LOGIN_CODE;
    /**
     * Id of the image captcha last loaded, 0 until a fetch succeeds; it is sent with the SMS
     * request alongside the typed code.
     */
    private int mImageCaptchaId = 0;
    private ICallback callback;

    public GCImgVCodeDialog(@NonNull Context context, ICallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        loading = new GCBaseLoading(getContext());
        // The back icon from the base dialog is hidden, so this dialog offers no back step.
        ivBack.setVisibility(View.GONE);
        vCodeImage = findViewById(R.id.img_v_code);
        FrameLayout flVCodeContainer = findViewById(R.id.fl_vc_container);
        // The code input is created in code and added centred to the container, not inflated from
        // the layout.
        vCodeEditView = new GCCodeEditText(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        flVCodeContainer.addView(vCodeEditView, params);
        refreshView = findViewById(R.id.img_refresh);
        // Needs phone to be set already; otherwise nothing is fetched until the refresh icon is
        // tapped after setPhone.
        queryImageCaptcha();
        initClick();
        GCLoginEventReporter.imgVerifyPageShow();
    }

    protected void initClick() {
        vCodeEditView.setOnTextFinishListener(new GCCodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence code, int length) {
                loading.setText("短信发送中…");
                GCViewTools.showDialog(loading);
                // Sends the whole text of the field with the stored id and use way; the id is
                // still 0 if no image has loaded yet.
                LoginKit.get().getSmsCaptcha(getContext(), phone, useWay, vCodeEditView.getText().toString(), mImageCaptchaId, new IRequestCallback<GeneralResponse<SmsCaptchaModel>>() {

                    @Override
                    public void onSuccess(GeneralResponse<SmsCaptchaModel> model) {
                        GCViewTools.cancelDialogSafe(loading);
                        // Only a non-null response with code 0 counts as sent; otherwise the toast
                        // shows the server code, or -1 when the response is null.
                        if ((model != null) && (model.code == 0)) {
                            // The dialog is dismissed before the callback runs, so the caller sees
                            // it already closed.
                            GCViewTools.dismissDialogSafe(GCImgVCodeDialog.this);
                            if (callback != null) callback.onCallback();
                        } else {
                            GCViewTools.toast(getContext(), "短信发送失败，服务器异常[" + (model == null ? -1 : model.code) + "]");
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        GCViewTools.cancelDialogSafe(loading);
                        String msg = "短信发送失败";
                        // The error text is appended only when present, so a message "timeout"
                        // gives the base text followed by ":timeout".
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            msg += ":" + error.getMessage();
                        }
                        GCViewTools.toast(getContext(), msg);
                    }

                    @Override
                    public void onCancel() {
                        GCViewTools.cancelDialogSafe(loading);
                        GCViewTools.toast(getContext(), "短信发送失败,网络异常");
                    }
                });
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryImageCaptcha();
            }
        });
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * Returns 0 until the first captcha fetch succeeds.
     */
    public int getImageCaptchaId() {
        return mImageCaptchaId;
    }


    private void queryImageCaptcha() {
        if (!TextUtils.isEmpty(phone)) {
            LoginKit.get().getImageCaptcha(getContext(), phone, useWay, new IRequestCallback<GeneralResponse<ImageCaptchaModel>>() {
                @Override
                public void onSuccess(GeneralResponse<ImageCaptchaModel> model) {
                    // A null response, missing data or a non-zero code keeps the previous id and
                    // image and only asks the user to retry.
                    if ((model == null) || (model.data == null) || (model.code != 0)) {
                        GCViewTools.toast(getContext(), "图形验证码加载失败，请点击重试！");
                    } else {
                        mImageCaptchaId = model.data.id;
                        refresh(model.data);
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    GCViewTools.toast(getContext(), "图形验证码加载失败，请点击重试！");
                }

                @Override
                public void onCancel() {
                    GCViewTools.toast(getContext(), "图形验证码加载失败，请点击重试！");
                }
            });
        }
    }

    private void refresh(ImageCaptchaModel model) {
        Bitmap bitmap = base64ToBitmap(model.base64);
        // When decoding gives null, the old image and typed code stay even though mImageCaptchaId
        // already holds the new id.
        if (bitmap != null) {
            vCodeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vCodeImage.setImageBitmap(bitmap);
            vCodeEditView.setText("");
        }
    }


    private Bitmap base64ToBitmap(String base64String) {
        Bitmap bitmap = null;
        // Null or empty input returns null without decoding; BitmapFactory also returns null for
        // bytes it cannot decode.
        if (!TextUtils.isEmpty(base64String)) {
            byte[] bitmapBytes = Base64.decode(base64String, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
        }
        return bitmap;
    }

    @Override
    protected String title() {
        return "请输入图片验证码";
    }


    @Override
    protected int layoutID() {
        return R.layout.gc_login_dialog_image_vcode;
    }
}
