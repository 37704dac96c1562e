package com.norvarel.open.biz.login.model;

/**
 * The answer to an SMS code request; the code itself goes to the phone.
 */
public class SmsCaptchaModel {
}
