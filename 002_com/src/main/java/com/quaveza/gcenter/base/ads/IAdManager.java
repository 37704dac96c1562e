/*
 * Contract for the game center's ads: application-level init, a reward video shown over an
 * Activity, a banner loaded into a container, and a splash ad split into a load step and a show
 * step. Each ad reports its results through the callback it is given.
 */
package com.quaveza.gcenter.base.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.quaveza.gcenter.base.interfaces.IBase1CallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoCallBack;

/**
 * The game center's ads.
 */
public interface IAdManager {
    void init(Application application);

    void showRewardVideoAd(Activity activity, String slotId, String gdtSlotId, Bundle extra, IAdRewardVideoCallBack callBack);

    void loadBannerAd(ViewGroup container, String slotId, String gdtId, Bundle extra, IAdBannerCallBack callBack);

    void loadSplashAd(String slotId, String gdtId, Bundle extra, IBase1CallBack<String> callBack);

    void showSplashAd(ViewGroup container, IBase1CallBack<String> callBack);
}
