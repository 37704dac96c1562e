/*
 * All banner events for a caller; a clicked banner reports start, success, exposure, click.
 */
package com.quaveza.gcenter.sdk.interfaces;

public interface IAdBannerCallBack {
    void onAdLoadStart();

    void onAdLoadSuccess();

    void onAdLoadFailure(String msg);

    void onAdClick();

    void onADExposed();

    void onAdFailed(String errorMsg);
}
