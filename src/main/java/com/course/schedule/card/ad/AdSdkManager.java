/*
 * Initializes and starts the TTAdSdk ad library once per process and keeps the user's
 * personalised-ads switch. init goes to initSdk, which runs TTAdSdk.init only the first time,
 * guarded by the static sdkInitialized flag, and then always hands over to startSdk. startSdk
 * reports success at once when the SDK is already ready, or else starts it and forwards success or
 * failure to the caller's callback. The switch is stored under key isOpen in the ADNotice
 * preferences, defaults to true, and is pushed to the SDK as a JSON data string both at init and
 * on every change.
 */
package com.course.schedule.card.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.course.schedule.card.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkManager {

    /**
     * Process-wide and static: once set, later init calls skip TTAdSdk.init and go straight to
     * startSdk.
     */
    private static boolean sdkInitialized = false;

    private static TTAdConfig createAdConfig() {
        // The data string reflects the stored switch only at first init, so a later change must go
        // through setPersonalAdsEnabled to reach the SDK.
        return new TTAdConfig.Builder().appId(AdConfig.getConfigVersion())
                //允许直接下载的网络状态集合
                .directDownloadNetworkType()
                //设置个性化推荐开关，1为开启，0为关闭
                .data(buildPersonalAdsData(isPersonalAdsEnabled()))
                //是否允许sdk展示通知栏提示
                .allowShowNotify(true)
                //debug开关，false为关闭debug模式
                .debug(false)
                //是否支持多进程，true支持
                .supportMultiProcess(false)
                .build();
    }

    private static void initSdk(TTAdSdk.Callback callback) {
        if (!sdkInitialized) {
            TTAdSdk.init(App.getInstance(), createAdConfig());
            sdkInitialized = true;
        }
        // Runs on repeat calls too, so every caller's callback still gets an answer.
        startSdk(callback);
    }


    private static void startSdk(TTAdSdk.Callback callback) {
        // Both the local flag and TTAdSdk.isSdkReady must hold; a null callback is allowed on
        // every path and is simply not called.
        if (isSdkReady()) {
            if (callback != null) {
                callback.success();
            }
        } else {
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    if (callback != null) {
                        callback.success();
                    }
                }

                @Override
                public void fail(int code, String message) {
                    if (callback != null) {
                        callback.fail(code, message);
                    }
                }
            });
        }
    }

    /**
     * 获取TTAdManager对象,此对象主要用于后续广告相关api的调用
     *
     * @return TTAdManager
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }


    /**
     * 个性化广告配置
     *
     * @param open true: 允许个性化广告 false：禁止个性化广告
     * @return 个性化配置字符串
     */
    private static String buildPersonalAdsData(boolean open) {
        // For open=true this yields [{"name":"personal_ads_type","value":"1"}]; if building the
        // JSON throws, the stack trace is printed and an empty string is returned.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", open ? "1" : "0");
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否开启个性化广告，默认开启
     */
    public static boolean isPersonalAdsEnabled() {
        return App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    public static void init(TTAdSdk.Callback callback) {
        initSdk(callback);
    }

    public static boolean isSdkReady() {
        return sdkInitialized && TTAdSdk.isSdkReady();
    }

    public static void setPersonalAdsEnabled(boolean open) {
        // The preference is saved with apply before the SDK update; the config sent here carries
        // only the data string.
        App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen", open).apply();//保存状态
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalAdsData(open)).build());
    }
}
