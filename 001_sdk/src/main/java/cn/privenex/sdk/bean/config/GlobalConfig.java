package cn.privenex.sdk.bean.config;

/**
 * Switches and settings of the SDK, set by the host app before use.
 */
public class GlobalConfig {

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    /** 1 moves the device id lookup off the main thread; 0 keeps it on the calling thread. */
    public int enableAsyncGetAisdkId = 0;

    /** Address that playback reports are sent to, e.g. "http://127.0.0.1:8080/report". */
    public String reportUrl = "";

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnableConfig(int value) {
        return value == 1;
    }
}
