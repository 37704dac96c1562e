package cn.privenex.bridge.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The view of a third-party player. A subclass wraps its player and delivers the player's events
 * to the listener.
 */
public abstract class AbsTrdPlayerProxyView extends FrameLayout {

    protected TrdPlayerViewEventListener listener;

    public AbsTrdPlayerProxyView(Context context) {
        super(context);
    }

    public void setTrdPlayerViewEventListener(TrdPlayerViewEventListener listener) {
        this.listener = listener;
    }

    public abstract void stopPlayback();

    public interface TrdPlayerViewEventListener {
        void onErrorPlayback(AbsTrdPlayerProxyView view, String errorMessage, Bundle extras);

        void onCompletePlayback(AbsTrdPlayerProxyView view, Bundle extras);

        void onPlaybackStepping(AbsTrdPlayerProxyView view, long progressTimeMS, long totalTimeMS, Bundle extras);

        void onPausePlayback(AbsTrdPlayerProxyView view, Bundle extras);
    }
}
