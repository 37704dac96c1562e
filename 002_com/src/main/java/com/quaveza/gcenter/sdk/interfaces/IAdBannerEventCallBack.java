/*
 * Events of a banner once shown: click, exposure and failure.
 */
package com.quaveza.gcenter.sdk.interfaces;

public interface IAdBannerEventCallBack {
    void onAdClick();

    void onADExposed();

    void onAdFailed(String errorMsg);
}
