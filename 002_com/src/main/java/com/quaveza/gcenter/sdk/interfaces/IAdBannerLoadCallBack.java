/*
 * Banner load progress; success hands over the loaded ad object.
 */
package com.quaveza.gcenter.sdk.interfaces;

import com.quaveza.gcenter.support.ad.GCAdObject;

public interface IAdBannerLoadCallBack {
    void onAdLoadStart();

    void onAdLoadSuccess(GCAdObject adObject);

    void onAdLoadFailure(String msg);
}
