/*
 * Plain stand-in for the Pangle ad SDK (no ad network is rebuilt): it starts at once and its
 * loader answers every request with a placeholder ad, or with a no-fill error for an empty slot id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;
    private static boolean ready;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        ready = config != null;
        if (ready) {
            callback.success();
        } else {
            callback.fail(4000, "init was not called");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }
}
