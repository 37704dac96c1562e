/*
 * Stand-in for the ad service (com.quaveza.gcenter.support.ad). It has no ads: it loads a plain
 * placeholder ad for any non-empty slot id and fails for an empty one.
 */
package com.quaveza.gcenter.support.ad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quaveza.gcenter.sdk.interfaces.IAdBannerLoadCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoAllCallBack;

public class GCAdManager {

    private static final GCAdManager INSTANCE = new GCAdManager();

    public static GCAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appVersion) {
        // Nothing to set up: the stand-in loads no ads from anywhere.
    }

    public void showRewardVideoAd(String slotId, String gdtSlotId, Bundle extra, IAdRewardVideoAllCallBack callBack) {
        callBack.onAdLoadStart();
        if (TextUtils.isEmpty(slotId)) {
            callBack.onAdLoadFailure("empty slot id");
        } else {
            callBack.onAdLoadSuccess(new GCAdObject(slotId, callBack));
        }
    }

    /** The two unnamed arguments are not used by this stand-in. */
    public void loadBannerOrFeedsAd(int type, String slotId, String gdtId, Bundle extra, Object unused1, Object unused2, IAdBannerLoadCallBack callBack) {
        callBack.onAdLoadStart();
        if (TextUtils.isEmpty(slotId)) {
            callBack.onAdLoadFailure("empty slot id");
        } else {
            callBack.onAdLoadSuccess(new GCAdObject(slotId, null));
        }
    }
}
