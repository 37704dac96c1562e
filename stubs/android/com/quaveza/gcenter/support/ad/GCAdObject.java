/*
 * Stand-in for a loaded ad of the ad service (com.quaveza.gcenter.support.ad): a reward video
 * "plays" by reporting show, complete, reward and close; a banner is a plain view that reports
 * its exposure and clicks.
 */
package com.quaveza.gcenter.support.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveza.gcenter.sdk.interfaces.IAdBannerEventCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoAllCallBack;

public class GCAdObject {

    private final String slotId;
    private final IAdRewardVideoAllCallBack videoCallBack;

    GCAdObject(String slotId, IAdRewardVideoAllCallBack videoCallBack) {
        this.slotId = slotId;
        this.videoCallBack = videoCallBack;
    }

    public void showRewardVideo(Activity activity) {
        videoCallBack.onAdShow();
        videoCallBack.onAdComplete();
        videoCallBack.onReward();
        videoCallBack.onAdClose();
    }

    public void bindAdView(ViewGroup container, final IAdBannerEventCallBack callBack) {
        TextView ad = new TextView(container.getContext());
        ad.setText("广告 " + slotId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onAdClick();
            }
        });
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        callBack.onADExposed();
    }
}
