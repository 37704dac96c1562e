/*
 * Holds process-wide SDK state in public static fields: network-type codes, fixed messages, device
 * and app identifiers, screen metrics and shared concurrent maps, many of them empty, zero or null
 * until other code assigns them. The nested DevIdGenerator supplies identifiers. One is a lifetime
 * id fixed when the class loads. The other is a device id that getDevId serves from a cache or
 * gets through acquireAisdkId, which reuses a stored value or creates and stores a random UUID.
 * Its Wi-Fi helpers return the connected network's name or access-point address, or an empty
 * string on any other outcome.
 */
package cn.privenex.sdk.common;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.TextUtils;

import cn.privenex.sdk.bean.config.GlobalConfig;
import cn.privenex.sdk.common.imageloader.RenderImageBean;
import cn.privenex.sdk.common.thread.ThreadPool;
import cn.privenex.sdk.utils.LogMan;
import cn.privenex.sdk.utils.StringUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreConstant {


    public static final int NETTYPE_UNKNOWN = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_GPRS = 2;
    public static final int NETTYPE_WCDMA = 3;
    public static final int NETTYPE_LTE = 4;
    public static final String ILLEGAL_REQUEST = "Illegal request in form identity";
    public static final String NO_MORE_ADS_FROM_POOL = "No more ADs from pool";
    public static final String CACHING_EAGAIN = "CACHING_EAGAIN";
    public static final String ILLEGAL_PATH = "Illegal path";
    /**
     * Boxed Boolean that starts as null, so readers must handle null as well as true and false.
     */
    public static Boolean HAS_INNOMAIN_CLASS;
    /**
     * ConcurrentHashMap lets several threads use these maps without extra locking, but a put with
     * a null key or value throws.
     */
    public static final Map<String, String> QQDLInstMap = new ConcurrentHashMap<>();
    public static final Map<String, String> marketDownloadMap = new ConcurrentHashMap<>();
    /**
     * Both switches start as null and are not created here, so reading one before assignment
     * throws NullPointerException.
     */
    public static AtomicBoolean coldAdSwitch;
    public static AtomicBoolean preloadWebviewSwitch;
    public static final String MAJOR_UID_IMEI = "imei";
    public static final String MAJOR_UID_MEID = "meid";
    /**
     * Evaluated once at class load: true if the version contains "b" but none of "bpo", "beta",
     * "rc" or "builtin", or if the online log switch is on at that moment. With "2.120" the first
     * part is false, so the flag copies LogMan.sOnlineLogSwitch, and later changes to that switch
     * are not seen.
     */
    public static final boolean UNSTABLE_VERSION = (SdkVersion.version.contains("b") && !SdkVersion.version.contains("bpo") && !SdkVersion.version.contains("beta") && !SdkVersion.version.contains("rc") && !SdkVersion.version.contains("builtin")) || LogMan.sOnlineLogSwitch;
    /**
     * volatile so a value written on one thread is seen by readers on other threads; null until
     * assigned.
     */
    public static volatile String QKDTUID = null;
    public static String PKGID = "";
    public static String APP_VERSION_NAME = "";
    public static int APP_VERSION_CODE = 0;
    public static String DEVIMEI = "";
    public static String DEVIMEI2 = "";
    public static String DEVMEID = "";
    public static String DEVIMSI = "";
    public static String DEVANDROIDID = "";
    public static String DEVOAID = "";


    public static String TKID = "";
    public static String TUID = "";

    public static int ICC_COUNT;

    /**
     * Reading this loads DevIdGenerator, and both hold the same value for the life of the process.
     */
    public static final String LIFETIME_ID = DevIdGenerator.LIFETIME_ID;

    public static int SCR_WIDTH = 0;

    public static int SCR_HEIGHT = 0;

    public static int SCR_REAL_HEIGHT = 0;

    public static float SCR_DENSITY = 0;

    public static int NETWORKTYPE;

    public static String CHROME_UA = "";

    public static Map<String, RenderImageBean> renderView = new ConcurrentHashMap<String, RenderImageBean>();


    /**
     * 播放类型  1 信息流 2 详情   3 预加载
     */
    public static String LIST_PLAY_TYPE = "1";
    public static String DETAIL_PLAY_TYPE = "2";
    public static String PLOAD_PLAY_TYPE = "3";

    public static String TOUTIAO_SDK_VERSION = "";

    public static class DevIdGenerator{
        private static String AISDK_ID = "";

        /**
         * The current time in milliseconds as little-endian hex, followed by 24 random characters
         * and lowercased, so it differs on each process start.
         */
        private static final String LIFETIME_ID = (StringUtils.littleEndianLongHexString(System.currentTimeMillis()) + StringUtils.randomString(24)).toLowerCase();

        /**
         * A cached id is returned at once. A null context with no cache returns an empty string;
         * otherwise the context is not used.
         */
        public static String getDevId(Context context)
        {
            if(!TextUtils.isEmpty(AISDK_ID) || context == null)
            {
                return AISDK_ID;
            }
            else
            {
                String localDevID = "";
                boolean enableAsyncGetAisdkId = GlobalConfig.getInstance().isEnableConfig(GlobalConfig.getInstance().enableAsyncGetAisdkId);
                // Only on the main thread with the async option enabled does the lookup move to
                // the pool, and the caller waits at most 1500 ms.
                if (enableAsyncGetAisdkId && Looper.myLooper() == Looper.getMainLooper()){
                    Future<String> aisdkFuture = ThreadPool.getInstance().submit(new Callable<String>() {
                        @Override
                        public String call() throws Exception {

                            return acquireAisdkId();
                        }
                    });
                    try {
                        // On timeout or failure this call returns "", but the task keeps running
                        // and sets AISDK_ID for later calls. The second get returns at once
                        // because the future is already done.
                        if (aisdkFuture.get(1500L,TimeUnit.MILLISECONDS) != null){
                            localDevID = aisdkFuture.get();
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (TimeoutException e){
                        e.printStackTrace();
                    }

                }else{
                    localDevID = acquireAisdkId();
                }

                return localDevID;
            }
        }

        /**
         * synchronized so concurrent first calls cannot each create and store a different UUID; a
         * waiting caller finds the first one's value under "aisdkId".
         */
        private static synchronized String acquireAisdkId(){

            String localDevID = UniBundle.getString("aisdkId", "");
            if(!TextUtils.isEmpty(localDevID))
            {
                AISDK_ID = localDevID;
            }
            else
            {
                localDevID = UUID.randomUUID().toString();
                UniBundle.putString("aisdkId", localDevID);
                AISDK_ID = localDevID;
            }

            return localDevID;
        }

        /**
         * Any Throwable, including a null context or a null SSID reaching equals, is swallowed and
         * yields "".
         */
        public static String getWifiName(Context context) {
            try {
                WifiManager wifi_service = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

                if (wifi_service != null && wifi_service.isWifiEnabled()) {
                    WifiInfo wifiinfo = wifi_service.getConnectionInfo();
                    if (wifiinfo != null) {
                        NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiinfo.getSupplicantState());
                        if ((state == NetworkInfo.DetailedState.CONNECTED) || (state == NetworkInfo.DetailedState.OBTAINING_IPADDR)) {
                            String tmp = wifiinfo.getSSID();
                            if (tmp.equals("<unknown ssid>"))
                            {
                                return "";
                            }
                            // A quoted name such as "Office", quotes included, becomes Office; an
                            // unquoted name is returned unchanged.
                            if (tmp.startsWith("\"") && tmp.endsWith("\"")) {
                                tmp = tmp.substring(1, tmp.length() - 1);
                            }
                            return tmp;
                        }
                    }
                }
            } catch (Throwable e) {
            }

            return "";
        }

        /**
         * Same gating as getWifiName, but returns the BSSID; a null BSSID or any other Throwable
         * yields "".
         */
        public static String getWifiMac(Context context) {
            try {
                WifiManager wifi_service = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

                if (wifi_service != null && wifi_service.isWifiEnabled()) {
                    WifiInfo wifiinfo = wifi_service.getConnectionInfo();
                    if (wifiinfo != null) {
                        NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiinfo.getSupplicantState());
                        if ((state == NetworkInfo.DetailedState.CONNECTED) || (state == NetworkInfo.DetailedState.OBTAINING_IPADDR)) {
                            String tmp = wifiinfo.getBSSID();
                            // This fixed placeholder is reported when the real address is
                            // withheld, so it becomes an empty string.
                            if(tmp.equals("02:00:00:00:00:00")) {
                                tmp ="";
                            }
                            return tmp;
                        }
                    }
                }
            } catch (Throwable e) {
            }
            return "";
        }
    }


}
