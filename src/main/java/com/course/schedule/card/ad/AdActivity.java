/*
 * Base activity that decides when to request interstitial, banner and full-screen ads, and learns
 * when a full-screen ad has closed. The static fields are shared by every activity and by
 * AdFragment, so the banner throttle and the pending full-screen request span all pages. Each
 * request hands this activity to the AdController singleton, which later posts AdCloseEvent or
 * AdDialogCloseEvent on EventBus. The subscribers registered in onCreate receive these events on
 * the main thread.
 */
package com.course.schedule.card.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.course.schedule.card.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {
    public static boolean canShowLaunchAd = true;//全屏视频广告是否还能显示
    /**
     * Class name of the page that last asked for a full-screen ad. adClose in AdActivity and
     * AdFragment compares against it, so a close event reaches only that page.
     */
    public static String lastActivityName;
    /**
     * 60 × 60 × 1000 = 3600000 ms, which is one hour. Because lastAdTime starts at 0, the first
     * check is always due.
     */
    public static long adIntervalMillis = 60 * 60 * 1000;//多少毫秒显示一次横幅广告
    public static long lastInterstitialTime;
    public static long lastAdTime = 0;//上次显示广告时间
    protected boolean dialogAdPending = false;//对话框中是否有广告未显示完成

    protected void onAdFinished() {
    }

    /**
     * 判断是否显示横幅广告
     */
    protected void showBannerAdIfDue(final ViewGroup container) {
        if (AdConfig.adsSuppressed) {
            return;
        }
        // The timestamp is stored before anything loads, so a failed load still uses up the
        // interval. A due check requests the interstitial first and then the banner.
        if (System.currentTimeMillis() - lastAdTime >= adIntervalMillis) {
            lastAdTime = System.currentTimeMillis();
            showInterstitialAd();
            showBannerAd(container);
        }
    }

    /**
     * 显示全屏视频广告
     */
    protected void showFullScreenAd() {
        if (AdConfig.adsSuppressed) {
            onAdFinished();
            return;
        }
        lastActivityName = getClass().getName();
        // Full-screen ads run on any non-Huawei channel, and on Huawei only in mode 2. Otherwise
        // the page continues at once through onAdFinished.
        if (AdConfig.adMode==2||!AdConfig.isHuaweiChannel()) {
            AdController adController = AdController.getInstance();
            adController.setActivity(this);
            adController.showFullScreenAd();
        } else {
            onAdFinished();
        }
    }

    //广告关闭后通知发起广告的页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adCloseEvent) {
        // Clearing the name on the first match means a repeated close event, or a second instance
        // of the same class, doesn't fire onAdFinished again.
        if (getClass().getName().equals(lastActivityName)) {
            lastActivityName = null;
            this.onAdFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent adDialogCloseEvent) {
        if (dialogAdPending) {
            dialogAdPending = false;
        }
    }

    /**
     * 显示插页广告
     */
    private void showInterstitialAd() {
        if (AdConfig.adMode == 0) {
            return;
        }
        if (AdConfig.isHuaweiChannel()&&AdConfig.adMode==4) {
            return;
        }
        dialogAdPending = true;
        AdController adController = AdController.getInstance();
        adController.setActivity(this);
        adController.loadAndShowInterstitial();
    }


    /**
     * 显示横幅广告
     */
    private void showBannerAd(final ViewGroup container) {
        if (AdConfig.isHuaweiChannel()&&AdConfig.adMode==5) {
            return;
        }
        AdController adController = AdController.getInstance();
        adController.setActivity(this);
        adController.showBannerAd(container);
    }

    /**
     * 初始化事件总线
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件总线
        EventBus.getDefault().unregister(this);
    }
}
