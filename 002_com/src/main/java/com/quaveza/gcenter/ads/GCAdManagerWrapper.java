/*
 * Adapts GCAdManager to the IAdManager interface. init prepares the manager and an optional video
 * player. Reward video, banner and splash requests are passed to GCAdManager, and each listener
 * event is forwarded to the caller's optional callback and usually also recorded through
 * reportGCSDKADEvent, tagged with the ad type and slot id. Splash ads work in two steps:
 * loadSplashAd stores the loaded object in splashObj, and showSplashAd binds that object into a
 * container later. A splash ad can therefore only appear after a load has succeeded on the same
 * wrapper instance.
 */
package com.quaveza.gcenter.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quaveza.gcenter.base.ads.IAdManager;
import com.quaveza.gcenter.base.ads.IAdPlayerManager;
import com.quaveza.gcenter.base.interfaces.IBase1CallBack;
import com.quaveza.gcenter.base.utils.EventUtils;
import com.quaveza.gcenter.base.utils.GCAppTools;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerEventCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerLoadCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoAllCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoCallBack;
import com.quaveza.gcenter.support.ad.GCAdManager;
import com.quaveza.gcenter.support.ad.GCAdObject;

import java.util.HashMap;

public class GCAdManagerWrapper implements IAdManager {

    /**
     * Written by each successful splash load, read by showSplashAd, and not reset by showing. It
     * stays null until the first load succeeds.
     */
    private GCAdObject splashObj = null;

    @Override
    public void init(Application application) {
        // GCAdManager is initialised with the app's version name before the player is set up; both
        // receive the application context.
        GCAdManager.getInstance().init(application.getApplicationContext(), GCAppTools.getVersionName(application.getApplicationContext()));
        initAdVideoPlayer(application.getApplicationContext());
    }

    /**
     * The player class is looked up by name, so this wrapper builds and runs without it. Any
     * failure is caught and only printed, and init still returns normally: a missing class,
     * instantiation error, failed cast or exception from the player's init.
     */
    private void initAdVideoPlayer(Context context) {
        try {
            Class<?> playerManager = Class.forName("com.quaveza.gcenter.ads.player.GCAdPlayerManagerWrapper");
            IAdPlayerManager adPlayerManager = (IAdPlayerManager) playerManager.newInstance();
            if (adPlayerManager != null) {
                adPlayerManager.init(context);
            }
        } catch (Exception e) {
            System.out.println("adplayer error");
        }
    }

    /**
     * Each GCAdManager event is forwarded to adVideoCallBack when it is non-null and then recorded
     * as a "gcenter_video_ad" event. A successful load records nothing here; it only triggers
     * showing the ad.
     */
    @Override
    public void showRewardVideoAd(final Activity activity, final String slotId, String gdtSlotId, final Bundle extra, final IAdRewardVideoCallBack adVideoCallBack) {
        Log.e("GCenterSdk-RewardAd", ">>>>>>> " + slotId + "   >>>>> " + gdtSlotId);
        GCAdManager.getInstance().showRewardVideoAd(slotId, gdtSlotId, extra, new IAdRewardVideoAllCallBack() {
            @Override
            public void onAdLoadStart() {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdLoadStart();
                }
                reportGCSDKADEvent("gcenter_video_ad", "load_start", slotId);
            }

            @Override
            public void onAdLoadSuccess(final GCAdObject gcAdObject) {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdLoadSuccess();
                }
                // The ad is shown on the UI thread, and only if an object arrived and the activity
                // is still alive per checkActivityExist. Otherwise a loaded ad is dropped without
                // notice.
                if (gcAdObject != null && checkActivityExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gcAdObject.showRewardVideo(activity);
                        }
                    });
                }
            }

            @Override
            public void onAdLoadFailure(String msg) {
                if (adVideoCallBack != null) {
                    // The message is prefixed with "load failed:" in Chinese before it is passed
                    // on. onAdError below prefixes "playback failed:" the same way.
                    adVideoCallBack.onAdLoadFailure("加载失败：" + msg);
                }
                reportGCSDKADEvent("gcenter_video_ad", "load_fail", slotId);
            }

            @Override
            public void onAdShow() {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdShow();
                }
                reportGCSDKADEvent("gcenter_video_ad", "display", slotId);
            }

            @Override
            public void onAdClose() {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdClose();
                }
                reportGCSDKADEvent("gcenter_video_ad", "close", slotId);
            }

            @Override
            public void onAdError(String msg) {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdError("播放失败：" + msg);
                }
                reportGCSDKADEvent("gcenter_video_ad", "error", slotId);
            }


            @Override
            public void onAdComplete() {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdComplete();
                }
                reportGCSDKADEvent("gcenter_video_ad", "complete", slotId);
            }

            // Click, reward and skip are only recorded; adVideoCallBack is not told about them.
            @Override
            public void onAdClick() {
                reportGCSDKADEvent("gcenter_video_ad", "click", slotId);
            }

            @Override
            public void onReward() {
                reportGCSDKADEvent("gcenter_video_ad", "reward", slotId);
            }

            @Override
            public void onSkippedVideo() {
                reportGCSDKADEvent("gcenter_video_ad", "skip", slotId);
            }
        });
    }

    /**
     * A null container fails at once through onAdLoadFailure, without asking GCAdManager and
     * without recording any event. Unlike the video flow, each event below is recorded first and
     * forwarded second.
     */
    @Override
    public void loadBannerAd(final ViewGroup container, final String slotId, String gdtId, final Bundle extra, final IAdBannerCallBack bannerCallBack) {
        if (container == null) {
            if (bannerCallBack != null) {
                bannerCallBack.onAdLoadFailure("banner container null exception");
            }
            return;
        }
        GCAdManager.getInstance().loadBannerOrFeedsAd(3, slotId, gdtId,
                extra, null, null, new IAdBannerLoadCallBack() {
                    @Override
                    public void onAdLoadStart() {
                        reportGCSDKADEvent("gcenter_banner_ad", "load_start", slotId);
                        if (bannerCallBack != null) {
                            bannerCallBack.onAdLoadStart();
                        }
                    }

                    @Override
                    public void onAdLoadSuccess(final GCAdObject adObj) {
                        reportGCSDKADEvent("gcenter_banner_ad", "load_success", slotId);
                        if (bannerCallBack != null) {
                            bannerCallBack.onAdLoadSuccess();
                        }
                        if (adObj != null) {
                            // The container is made visible only when an ad object arrives; after
                            // a failure its visibility is left as the caller set it.
                            container.setVisibility(View.VISIBLE);
                            adObj.bindAdView(container,new IAdBannerEventCallBack() {
                                @Override
                                public void onAdClick() {
                                    reportGCSDKADEvent("gcenter_banner_ad", "click", slotId);
                                    if (bannerCallBack != null) {
                                        bannerCallBack.onAdClick();
                                    }
                                }

                                @Override
                                public void onADExposed() {
                                    reportGCSDKADEvent("gcenter_banner_ad", "display", slotId);
                                    if (bannerCallBack != null) {
                                        bannerCallBack.onADExposed();
                                    }
                                }

                                @Override
                                public void onAdFailed(String errorMsg) {
                                    reportGCSDKADEvent("gcenter_banner_ad", "error", slotId);
                                    if (bannerCallBack != null) {
                                        bannerCallBack.onAdFailed(errorMsg);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdLoadFailure(String msg) {
                        reportGCSDKADEvent("gcenter_banner_ad", "load_fail", slotId);
                        if (bannerCallBack != null) {
                            bannerCallBack.onAdLoadFailure(msg);
                        }
                    }
                });
    }

    /**
     * Loads through the same loadBannerOrFeedsAd call and arguments as loadBannerAd, but keeps the
     * result for showSplashAd instead of binding it. The callback receives code 0 when loading
     * starts, 1 on success and 2 on failure, each with a fixed Chinese message.
     */
    @Override
    public void loadSplashAd(final String slotId, final String gdtId, final Bundle extra, final IBase1CallBack<String> callBack) {
        GCAdManager.getInstance().loadBannerOrFeedsAd(3, slotId, gdtId,
                extra, null, null, new IAdBannerLoadCallBack() {
                    @Override
                    public void onAdLoadStart() {
                        reportGCSDKADEvent("gcenter_splash_ad", "load_start", slotId);
                        if (callBack != null) {
                            callBack.onCallBack(0, "开始加载开屏");
                        }
                    }

                    @Override
                    public void onAdLoadSuccess(GCAdObject adObj) {
                        reportGCSDKADEvent("gcenter_splash_ad", "load_success", slotId);
                        // A success that delivers a null object still overwrites any earlier
                        // splash object, and showSplashAd will then do nothing.
                        splashObj = adObj;
                        if (callBack != null) {
                            callBack.onCallBack(1, "开始加载成功");
                        }
                    }

                    @Override
                    public void onAdLoadFailure(String msg) {
                        reportGCSDKADEvent("gcenter_splash_ad", "load_fail", slotId);
                        if (callBack != null) {
                            callBack.onCallBack(2, "开始加载失败");
                        }
                    }
                });
    }

    /**
     * The codes here mean something different from loadSplashAd: 0 is a click, 1 is exposure and 2
     * is a failure, which includes a null container. No tracking events are recorded. If no splash
     * object has been loaded, the method returns without calling back.
     */
    @Override
    public void showSplashAd(ViewGroup container,final IBase1CallBack<String> callBack) {
        if (container == null) {
            if (callBack != null) {
                callBack.onCallBack(2, "splash container null exception");
            }
            return;
        }
        if (splashObj != null) {
            splashObj.bindAdView(container, new IAdBannerEventCallBack() {
                @Override
                public void onAdClick() {
                    if (callBack != null) {
                        callBack.onCallBack(0, "开屏广告点击");
                    }
                }

                @Override
                public void onADExposed() {
                    if (callBack != null) {
                        callBack.onCallBack(1, "开屏广告展示");
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    if (callBack != null) {
                        callBack.onCallBack(2, "开屏展示失败");
                    }
                }
            });
        }
    }

    //广告组件业务方的上下文状态检测
    public boolean checkActivityExist(Activity activity) {
        // Returns false for a null, finishing or restricted activity and, on API 17 and above, for
        // a destroyed one; isDestroyed only exists from API 17, hence the version check. If
        // isDestroyed throws, the error is printed and the activity counts as alive. For example,
        // a finishing activity returns false, so a loaded reward video is not shown.
        if (activity == null || activity.isFinishing() || activity.isRestricted()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                if (activity.isDestroyed()) {
                    return false;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 埋点
     *
     * @param type    广告类型
     * @param action  广告行为    (加载成功 ... 展示 点击 关闭 收益)
     * @param adIndex 广告位 id
     */
    public static void reportGCSDKADEvent(String type, String action, String adIndex) {
        // The event is sent immediately under the category "NAGame/Sdk", with the slot id as its
        // only extra. For example, ("gcenter_banner_ad", "click", "s1") sends type
        // gcenter_banner_ad, action click and {slot_id=s1}. The method is static, so it can be
        // called without a wrapper instance.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("slot_id", adIndex);
        EventUtils.trackEventImmediate("NAGame/Sdk", type, action, extra);
    }
}
