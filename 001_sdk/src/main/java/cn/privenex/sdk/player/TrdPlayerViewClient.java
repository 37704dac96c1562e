/*
 * Forwards a proxy player view's playback events to SDK logic. Each constructor calls init, which
 * registers this object as the view's listener and keeps the search id and optional ad object used
 * in reports. Errors are sent as an asynchronous "lpload" report, and progress callbacks stop
 * playback at a limit set with setUserDuration. The nested adapter takes an inner player object
 * out of the view by reflection and calls its methods by name, returning null rather than
 * throwing.
 */
package cn.privenex.sdk.player;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import cn.privenex.bridge.view.AbsTrdPlayerProxyView;
import cn.privenex.sdk.bean.TraceRcvBean;
import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.common.SdkVersion;
import cn.privenex.sdk.exception.ThirdPartyNotSupportedException;
import cn.privenex.sdk.utils.NetUtils;
import cn.privenex.sdk.utils.reflect.FieldHelper;
import cn.privenex.sdk.utils.reflect.Reflect;

import java.util.HashMap;
import java.util.Map;

public abstract class TrdPlayerViewClient implements AbsTrdPlayerProxyView.TrdPlayerViewEventListener {

    private AbsTrdPlayerProxyView mPlayerViewInstance;
    /**
     * -1 means no limit; setUserDuration sets it in the same millisecond unit as progressTimeMS.
     */
    private int mDuration = -1;
    private String mSearchId = null;
    private AdsObject mAdsObject;

    public TrdPlayerViewClient(@NonNull AbsTrdPlayerProxyView trdPlayerView) {
        init(trdPlayerView, null);
    }
    /**
     * @param adsObject  cpc视频传入对象
     */
    public TrdPlayerViewClient(@NonNull AbsTrdPlayerProxyView trdPlayerView, AdsObject adsObject) {
        mAdsObject = adsObject;
        // With no ad object the search id is null, and error reports use idea id 0.
        String searchId = adsObject != null ? adsObject.getSearchID() : null;
        init(trdPlayerView, searchId);
    }

    public TrdPlayerViewClient(@NonNull AbsTrdPlayerProxyView trdPlayerView, String searchId) {
        init(trdPlayerView, searchId);
    }

    private void init(@NonNull AbsTrdPlayerProxyView trdPlayerView, String searchId) {
        mPlayerViewInstance = trdPlayerView;
        mPlayerViewInstance.setTrdPlayerViewEventListener(this);
        mSearchId = searchId;
    }


    @Override
    public void onErrorPlayback(AbsTrdPlayerProxyView view, String errorMessage, Bundle extras) {
        if (mPlayerViewInstance != null) {
            ArrayMap<String, String> p = new ArrayMap<>();
            p.put("op1", "TRD_PLAYBACK_ERROR");
            // String.valueOf turns a null message into the text "null".
            p.put("op2", String.valueOf(errorMessage));
            p.put("t", "lpload");
            NetUtils.AsyncRcvReport(mPlayerViewInstance.getContext(), new TraceRcvBean(mSearchId, mAdsObject == null ? 0 : mAdsObject.getIdeaId()), "lpload", p);
        }
    }

    public void setUserDuration(int duration) {
        mDuration = duration;
    }

    @Override
    @CallSuper
    public void onCompletePlayback(AbsTrdPlayerProxyView view, Bundle extras) {
        // do nothing here.
    }

    @Override
    @CallSuper
    public void onPlaybackStepping(AbsTrdPlayerProxyView view, long progressTimeMS, long totalTimeMS, Bundle extras) {
        // Example: after setUserDuration(15000), any step reporting 15000 ms or more calls
        // stopPlayback, and each later step past the limit calls it again.
        if(null != mPlayerViewInstance && mDuration != -1) {
            if(progressTimeMS >= mDuration) {
                mPlayerViewInstance.stopPlayback();
            }
        }
    }

    @Override
    public void onPausePlayback(AbsTrdPlayerProxyView view, Bundle extras) {
        // do nothing here.
    }

    /**
     * After this, both callbacks do nothing, but this object stays registered as the view's
     * listener.
     */
    public void destory(){
        mPlayerViewInstance = null;
        mAdsObject=null;
    }

    public static class TrdPlayerViewApiAdapter {
        /**
         * Stays null if the field value is null; every command then returns null.
         */
        private Object mQkmPlayerViewRef = null;

        public TrdPlayerViewApiAdapter(AbsTrdPlayerProxyView trdPlayerView) throws ThirdPartyNotSupportedException {
            try {
                // Any failure, including the named class being absent, is rethrown as
                // ThirdPartyNotSupportedException.
                FieldHelper fieldHelper = FieldHelper.on(trdPlayerView, "com.qukan.media.player.QkmPlayerView");
                Object field = fieldHelper.getFieldValue();
                if (field != null) {
                    mQkmPlayerViewRef = field;
                }
            } catch (Throwable e) {
                throw new ThirdPartyNotSupportedException(TrdPlayerViewApiAdapter.class, "QkmPlayerView class not found from class context", e);
            }
        }

        /**
         * A null reference or a failed call gives null. The cast to T is unchecked, so a wrong
         * result type fails at the caller's assignment.
         */
        public <T> T evaluateCommand(String method, Object... args) {
            try {
                if (mQkmPlayerViewRef != null) {
                    Reflect re = Reflect.on(mQkmPlayerViewRef).
                        call(method, args);
                    if (re != null) {
                        return re.get();
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return null;
        }

        public void qkmPreload(String url, long startPos) {
            evaluateCommand("QkmPreload", url, startPos);
        }

        private void qkmSetExtraInfo(String spaceId) {
            evaluateCommand("QkmSetExtraInfo", "cpc_" + spaceId);
        }

        public void qkmSetExtraInfoSearchId(String spaceId, String searchId) {
            try {
                Map<String, String> param = new HashMap<>();
                param.put("content_id", searchId);
                param.put("cpc_sdk_version", SdkVersion.version);

                // Tries the two-argument form first; a null result, which includes a failed call,
                // falls back to the one-argument form without the map.
                Object res = evaluateCommand("QkmSetExtraInfo", "cpc_" + spaceId, param);
                if (res == null) {

                    qkmSetExtraInfo(spaceId);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                qkmSetExtraInfo(spaceId);
            }

        }

        public void qkmEnableCache(boolean isEnable) {
            evaluateCommand("QkmEnableCache", isEnable);
        }
    }
}
