/*
 * Plain stand-in for the Pangle ad SDK: a splash ad shows a placeholder in the container and
 * closes as soon as it has been shown.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class CSJSplashAd {
    private SplashAdListener listener;

    public void showSplashView(ViewGroup container) {
        container.removeAllViews();
        container.addView(TTNativeExpressAd.placeholder(container.getContext()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
                listener.onSplashAdClose(this, 1);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
