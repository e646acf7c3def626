/*
 * Runs the full-screen startup sequence: it fetches ad configuration from the server and stores
 * the results in the static fields of AdConfig and AdActivity. It then decides whether to show a
 * splash ad before opening MainActivity. Control flows from initData to requestAdConfig or
 * requestDefaultConfig, then to showMain, then after 500 ms to initAdSdk, and finally to
 * loadSplashAd or goToMain. Both request methods retry on error and end in showMain. The flags
 * adsSuppressed and fallbackEnabled, set during the request, choose the branch taken in initAdSdk.
 */
package com.course.schedule.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.course.schedule.card.ad.AdActivity;
import com.course.schedule.card.ad.AdConfig;
import com.course.schedule.card.ad.AdScreenHelper;
import com.course.schedule.card.ad.AdSdkManager;
import com.course.schedule.card.base.BaseActivity;
import com.course.schedule.card.entity.AdConfigModel;
import com.course.schedule.card.entity.ApiConfig;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import java.util.Map;

import jzfd.dfnvjfji.kbdwry.R;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Shared by both request methods, and only one of them runs per launch. Starting at 1, the
     * first error raises it to 2 and retries, and the second raises it to 3 and retries. The third
     * error finds 3 > 2 and moves on, so at most three requests are made.
     */
    private int retryCount = 1; // 配置请求失败时的重试计数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initData() {
        // A launcher started while the app's task already exists arrives with
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT. Closing at once leaves the existing screens in front
        // instead of running startup again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Resets the shared ad timers and allows the launch ad again, since these static fields
        // outlive an earlier session in the same process.
        AdActivity.lastInterstitialTime = 0;
        AdActivity.lastAdTime = 0;
        AdActivity.canShowLaunchAd = true;

        // When the stored config version is not "1" and a channel code id is present, the config
        // is requested under that version key. Otherwise the fixed key is used, and that response
        // also fills in the version and the code ids.
        String currentVersion = AdConfig.getConfigVersion();
        if (!"1".equals(currentVersion) && !TextUtils.isEmpty(AdConfig.getChannelCodeId())) {
            Log.i("广告TAG", "开始InitAdConfig");
            requestAdConfig();
        } else {
            requestDefaultConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations, so the switch to MainActivity happens without a transition.
        overridePendingTransition(0, 0);
    }

    private void requestAdConfig() {
        RxHttpNoBodyParam request = RxHttp.get(ApiConfig.baseUrl + ApiConfig.queryConfigByKey);
        request.add("key", AdConfig.getConfigVersion());

        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel response) {
                Log.i("广告TAG", "http--" + response.toString());
                if (response.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> config = response.getObj();
                    if (config != null) {
                        // Ads are suppressed when status is "0" and the entry keyed by the channel
                        // string equals "1.0.1", ignoring case. They are also suppressed when
                        // closeAd is 1. Neither check sets the flag back to false.
                        if ("0".equals(config.get("status")) && "1.0.1".equalsIgnoreCase(config.get(getString(R.string.channel)))) { //status 0 广告关闭
                            AdConfig.adsSuppressed = true;
                        }

                        if (response.getCloseAd() == 1) {
                            AdConfig.adsSuppressed = true;
                        }
                        // The vacation value is the default mode. An adMode of "1" to "5" in the
                        // map overrides it, and any other string, including a missing key, keeps
                        // the default.
                        AdConfig.adMode = response.getVacation();
                        String adMode = config.get("adMode");
                        if ("1".equals(adMode)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adMode = 5;
                        }
                        String sAdDelayMinutes = config.get("adDelay");
                        if (!TextUtils.isEmpty(sAdDelayMinutes)) {
                            try {
                                int adDelayMinutes = Integer.parseInt(sAdDelayMinutes);
                                // Minutes become milliseconds: an adDelay of "5" gives 5 × 60 ×
                                // 1000 = 300000. A non-numeric value is only printed and leaves
                                // the interval unchanged.
                                AdActivity.adIntervalMillis = adDelayMinutes * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // fallbackEnabled becomes false only on the Huawei channel, and only when
                        // zol is non-empty or adMode is 3. Every other combination sets it true,
                        // and when it is false initAdSdk skips the splash ad.
                        if (!(TextUtils.isEmpty(config.get("zol")) && AdConfig.adMode != 3) && AdConfig.isHuaweiChannel()) {
                            AdConfig.fallbackEnabled = false;
                        } else {
                            AdConfig.fallbackEnabled = true;
                        }
                    } else {
                        // Without a config map, or on a non-success code, closeAd alone decides,
                        // and here the flag can be cleared.
                        AdConfig.adsSuppressed = response.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adsSuppressed = response.getCloseAd() == 1;
                }
                showMain();
            }

            @Override
            public void onError(Throwable e) {
                if (retryCount > 2) {
                    showMain();
                } else {
                    retryCount++;
                    requestAdConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showMain() {
        Log.i("广告TAG", "showMain--" + AdConfig.adsSuppressed);
        // With no channel code id, no ad slot can be built, so ads are suppressed whatever the
        // server returned.
        if (TextUtils.isEmpty(AdConfig.getChannelCodeId())) {
            AdConfig.adsSuppressed = true;
        }

        // Waits 500 ms before initialising the ad SDK, using a Handler on the looper of the thread
        // that calls showMain.
        new Handler().postDelayed(this::initAdSdk, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports page pauses and resumes to Umeng analytics.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initUmeng() {
        // Uses the channel string resource as the analytics channel. It is only called from
        // initAdSdk when ads are not suppressed.
        UMConfigure.init(this, AdConfig.appKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAdSdk() {
        if (!AdConfig.adsSuppressed) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            // Navigation from these callbacks is posted with runOnUiThread so that the activity
            // switch happens on the main thread.
            AdSdkManager.init(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    if (AdConfig.fallbackEnabled) {
                        loadSplashAd();
                    } else {
                        runOnUiThread(() -> goToMain());
                    }
                }

                @Override
                public void fail(int error, String message) {
                    Log.i("广告TAG", "初始化失败");
                    // An init failure suppresses ads for the rest of the process and continues to
                    // MainActivity.
                    AdConfig.adsSuppressed = true;
                    runOnUiThread(() -> goToMain());
                }
            });
        } else {
            goToMain();
        }
    }

    private void loadSplashAd() {
        if (!AdSdkManager.isSdkReady()) return;
        int screenWidth = AdScreenHelper.getScreenWidth(context);
        int screenHeight = AdScreenHelper.getScreenHeight(context);
        // The express view size is passed in dp from the AdScreenHelper conversions, while the
        // image size uses raw screen pixels. Both cover the full screen.
        float expressViewWidth = AdScreenHelper.getScreenWidthDp(context);
        float expressViewHeight = AdScreenHelper.px2dp(context, screenHeight);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getChannelCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative adNative = AdSdkManager.getAdManager().createAdNative(this);
        // The last argument, 5000, is the load timeout in milliseconds. Load failures and render
        // failures both go straight to MainActivity.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("广告TAG", "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                goToMain();
            }

            // Nothing happens on load. The ad is shown only once rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                goToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) return;
                // The container is made visible only after an ad has rendered, so the splash view
                // has a place to draw.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);

                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    // Once the ad is showing, closing it is the route to MainActivity, whatever
                    // the closeType is.
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        goToMain();
                    }
                });

            }
        }, 5000);
    }

    /**
     * Handles the response the same way as requestAdConfig, but queries with a fixed key. Before
     * the shared ad-mode and delay handling, it also stores the config version and five code ids
     * read from the map.
     */
    private void requestDefaultConfig() {
        RxHttpNoBodyParam request = RxHttp.get(ApiConfig.baseUrl + ApiConfig.queryConfigByKey);
        request.add("key", "jzfd.dfnvjfji.kbdwry");

        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel response) {
                        if (response.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> config = response.getObj();
                            if (config != null) {
                                // Each setter receives the raw map value, which is null when the
                                // key is missing.
                                AdConfig.setConfigVersion(config.get("appName"));
                                AdConfig.setHuaweiCodeId(config.get("huawei"));
                                AdConfig.setFullScreenCodeId(config.get("vivo"));
                                AdConfig.setInterstitialCodeId(config.get("xiaomi"));
                                AdConfig.setBannerCodeId(config.get("oppo"));
                                AdConfig.setNativeCodeId(config.get("three"));

                                if (response.getCloseAd() == 1) {
                                    AdConfig.adsSuppressed = true;
                                }
                                AdConfig.adMode = response.getVacation();
                                String adMode = config.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }
                                String sAdDelayMinutes = config.get("adDelay");
                                if (!TextUtils.isEmpty(sAdDelayMinutes)) {
                                    try {
                                        int adDelayMinutes = Integer.parseInt(sAdDelayMinutes);
                                        AdActivity.adIntervalMillis = adDelayMinutes * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (!(TextUtils.isEmpty(config.get("zol")) && AdConfig.adMode != 3) && AdConfig.isHuaweiChannel()) {
                                    AdConfig.fallbackEnabled = false;
                                } else {
                                    AdConfig.fallbackEnabled = true;
                                }
                            } else {
                                AdConfig.adsSuppressed = response.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adsSuppressed = response.getCloseAd() == 1;
                        }
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            showMain();
                        } else {
                            retryCount++;
                            requestDefaultConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Can be reached from several callbacks. It starts MainActivity, empties the splash container
     * if it is bound, and finishes this activity.
     */
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so the full-screen window
        // setup comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
