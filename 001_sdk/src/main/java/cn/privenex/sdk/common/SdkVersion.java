/*
 * Holds the fixed SDK version string and a shell version that starts empty.
 */
package cn.privenex.sdk.common;

public class SdkVersion {
    public static final String version = "2.120";
    public static String shellVersion = "";
}
