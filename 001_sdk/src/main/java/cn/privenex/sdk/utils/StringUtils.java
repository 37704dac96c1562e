/*
 * Formats longs as little-endian hex and builds random alphanumeric strings from a SecureRandom.
 */
package cn.privenex.sdk.utils;

import java.security.SecureRandom;

public class StringUtils {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The long's 8 bytes, least significant first, as 16 hex digits. */
    public static String littleEndianLongHexString(long value) {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 8; i++) {
            // Byte i is the value shifted right by 8*i and masked; e.g. 0x0102 gives "02", then
            // "01", then six "00" pairs.
            sb.append(String.format("%02x", (value >>> (8 * i)) & 0xff));
        }
        return sb.toString();
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits; a length of 0
            // yields an empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
