package com.norvarel.open.biz.login.model;

/**
 * A WeChat authorization code.
 */
public class WxCodeModel {
    public String code;
}
