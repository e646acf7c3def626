/*
 * Static ad settings read throughout the ad package: global switches, the display mode, and the
 * slot ids that AdController puts into each request. All of it is process-wide static state, so a
 * value set once applies to every later ad load.
 */
package com.course.schedule.card.ad;

import android.text.TextUtils;

import com.course.schedule.card.App;

import jzfd.dfnvjfji.kbdwry.R;

public class AdConfig {
    public static String appKey = "YOUR_UMENG_APP_KEY";

    private static String configVersion = "1";
    private static String huaweiCodeId = "";
    private static String fullScreenCodeId = "";
    private static String interstitialCodeId = "";
    private static String bannerCodeId = "";
    private static String nativeCodeId = "";
    private static String defaultCodeId = "";//不为空时，非华为渠道优先使用
    public static boolean adsEnabled = true;//广告总开关
    public static boolean adsSuppressed;//为true时不显示广告
    public static boolean fallbackEnabled = true;
    /**
     * The ad classes check this as follows: 0 disables interstitial and native ads, and 2 allows
     * full-screen ads on Huawei. On Huawei, 4 disables interstitial and native ads, and 5 disables
     * banners.
     */
    public static int adMode = 1;//广告显示模式

    public static String getConfigVersion() {
        return configVersion;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    public static String getNativeCodeId() {
        return nativeCodeId;
    }
    /**
     * Huawei builds always get huaweiCodeId. Other channels take defaultCodeId when it has text,
     * and fall back to huaweiCodeId otherwise.
     */
    public static String getChannelCodeId() {
        if (isHuaweiChannel()) {
            return huaweiCodeId;
        }
        if (!TextUtils.isEmpty(defaultCodeId)) {
            return defaultCodeId;
        }
        return huaweiCodeId;
    }



    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

    /**
     * 是否是华为渠道
     */
    public static boolean isHuaweiChannel() {
        // Compares the build's channel string resource with "huawei", case-sensitively.
        return "huawei".equals(App.getInstance().getString(R.string.channel));
    }

    public static void setConfigVersion(String configVersion) {
        AdConfig.configVersion = configVersion;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static void setInterstitialCodeId(String interstitialCodeId) {
        AdConfig.interstitialCodeId = interstitialCodeId;
    }

    public static void setNativeCodeId(String nativeCodeId) {
        AdConfig.nativeCodeId = nativeCodeId;
    }

    public static void setHuaweiCodeId(String huaweiCodeId) {
        AdConfig.huaweiCodeId = huaweiCodeId;
    }

    public static void setFullScreenCodeId(String fullScreenCodeId) {
        AdConfig.fullScreenCodeId = fullScreenCodeId;
    }


}
