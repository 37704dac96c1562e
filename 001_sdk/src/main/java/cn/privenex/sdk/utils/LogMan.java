package cn.privenex.sdk.utils;

public class LogMan {
    /** Turns on the online log, which also marks the build as unstable. */
    public static boolean sOnlineLogSwitch = false;
}
