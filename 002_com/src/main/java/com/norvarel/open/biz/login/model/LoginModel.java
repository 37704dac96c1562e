package com.norvarel.open.biz.login.model;

/**
 * A signed-in user: a token and its member id.
 */
public class LoginModel {
    public String token;
    public String member_id;
    public String phone;
}
