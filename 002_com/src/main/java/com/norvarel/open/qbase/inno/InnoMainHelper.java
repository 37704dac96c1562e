/*
 * Starts the anti-fraud SDK at most once, giving it channel, member id and oaid values, and keeps
 * the openId, isNew and remark that it reports back. Callbacks passed to init, or registered
 * through waitInitComplete before that report arrives, are queued and run from the SDK's getOpenid
 * callback. Callbacks registered after the report run at once with the stored values.
 */
package com.norvarel.open.qbase.inno;

import android.content.Context;

import com.inno.innosdk.pb.InnoMain;
import com.inno.innosdk.pb.Option;
import com.norvarel.framework.core.utils.AppUtil;
import com.norvarel.open.manager.JFIdentifierManager;
import com.norvarel.open.qbase.utils.AllSparkUtils;
import com.norvarel.platform.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description : <p>InnoSDK管理</p>
 */
public class InnoMainHelper {

    public final static String INNO_MAIN_CALL_BACK_INFO = "inno_main_call_back_info";
    /**
     * 表示SDK是否初始化成功
     */
    private static final AtomicBoolean isInitComplete = new AtomicBoolean(false);
    /**
     * 表示是否已经开始进行初始化
     */
    private static final AtomicBoolean hasInit = new AtomicBoolean(false);
    /**
     * The list is locked explicitly in both the flush and waitInitComplete. A callback added
     * before the flush is run by the flush, and one added after the completion flag is set is run
     * directly, so each registered callback runs exactly once.
     */
    private static final List<Callback> waitCallbacks = Collections.synchronizedList(new ArrayList<Callback>());
    private static String mOpenId;
    private static int mIsNew;
    private static String mRemark;

    /**
     * 防钻反欺诈SDK初始化
     *
     * @param userId 用户唯一表示
     */
    public static void init(Context context, String userId,
                            final Callback callback, InnoMain.SubChannelReturn subChannelReturn) {
        // Only the first call has any effect. Later calls ignore all their arguments, including
        // their callback, which then never fires; later callers get the result only through
        // waitInitComplete.
        if (!hasInit.get()) {
            hasInit.set(true);
            isInitComplete.set(false);

            InnoMain.setJSReturnCallback(subChannelReturn);
            InnoMain.setValueMap("ch", AppUtil.getDtu(context));
            InnoMain.setValueMap("member_id", userId);
            InnoMain.setValueMap("oaid", JFIdentifierManager.getInstance().getOaid());

            Option option = new Option();
            option.setbReportJSData(true);

            InnoMain.startInno(context, AllSparkUtils.getAntiSpyId(), option, new InnoMain.CallBack() {
                @Override
                public void getOpenid(String openId, int isNew, String remark) {
                    LogUtils.d("Push", "openId = " + openId + ", isNew = " + isNew + ",remark = " + remark);
                    mOpenId = openId;
                    mIsNew = isNew;
                    mRemark = remark;

                    // The flag is raised only after the three result fields are written, so any
                    // caller that sees completion reads filled values.
                    isInitComplete.set(true);
                    notifyComplete(callback);
                    synchronized (waitCallbacks) {
                        for (Callback cb : waitCallbacks) {
                            notifyComplete(cb);
                        }
                        waitCallbacks.clear();
                    }
                    // The oaid is read again and pushed through changeValueMap, so the SDK
                    // receives the value current at completion, which can differ from the one set
                    // before start.
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("action", "oaid");
                    maps.put("oaid", JFIdentifierManager.getInstance().getOaid());
                    InnoMain.changeValueMap(maps);
                }
            });
        }
    }

    public static void waitInitComplete(Callback callback) {
        synchronized (waitCallbacks) {
            if (isInitComplete()) {
                notifyComplete(callback);
            } else {
                waitCallbacks.add(callback);
            }
        }
    }

    public static boolean isInitComplete() {
        return isInitComplete.get();
    }

    private static void notifyComplete(Callback callback) {
        // A null callback is skipped; otherwise it receives the values stored by getOpenid.
        if (callback != null) {
            callback.onComplete(mOpenId, mIsNew, mRemark);
        }
    }

    public interface Callback {
        void onComplete(String openId, int isNew, String remark);
    }

}
