package com.norvarel.open.biz.login.model;

/**
 * An image captcha: its id and the PNG image in base64.
 */
public class ImageCaptchaModel {
    public int id;
    public String base64;
}
