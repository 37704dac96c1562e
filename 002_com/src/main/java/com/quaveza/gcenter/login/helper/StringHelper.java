/*
 * Format checks run before requests are sent; matches() must cover the whole string, and null
 * gives false.
 */
package com.quaveza.gcenter.login.helper;

import java.util.regex.Pattern;

public class StringHelper {

    /**
     * 1, then 3 to 9, then nine digits: 13800000000 passes, 12345 fails.
     */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern PWD = Pattern.compile("[A-Za-z0-9]{6,16}");

    /** An 11-digit mainland mobile number. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** 6 to 16 letters and digits. */
    public static boolean isPwd(String text) {
        return text != null && PWD.matcher(text).matches();
    }
}
