/*
 * Process-wide singleton that builds ad requests from AdConfig, loads them through the TTAdNative
 * loader, and shows them on the activity most recently passed to setActivity. A full-screen video
 * ad is shown either from a preloaded ad or through a load-and-show request, and each close starts
 * a new preload into fullScreenVideoAd. Results go back to pages over EventBus: AdCloseEvent when
 * a full-screen ad ends or can't be shown, and AdDialogCloseEvent when an interstitial can't be
 * requested. Banner and native template ads render into a caller's container, and most steps are
 * also recorded through MobclickAgent.
 */
package com.course.schedule.card.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.course.schedule.card.App;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdController {

    /**
     * Created lazily by getInstance and cleared by release.
     */
    private static AdController instance;
    private TTAdNative adNative;
    /**
     * Shared by every request, so callers must call setActivity before each show method. Callbacks
     * read this field when they fire, so they use whichever activity was set last.
     */
    private Activity activity;

    /**
     * Holds an ad preloaded after an earlier close. When it is null, showFullScreenVideo has to
     * load and show in one step.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;//预加载的全屏视频广告

    private AdController() {
        adNative = AdSdkManager.getAdManager().createAdNative(App.getInstance());
    }

    /**
     * Besides creating the instance lazily, this rebuilds the loader when the existing instance
     * has none.
     */
    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        if (instance.adNative == null) {
            instance.adNative = AdSdkManager.getAdManager().createAdNative(App.getInstance());
        }
        return instance;
    }
    private void postAdClose() {
        EventBus.getDefault().post(new AdCloseEvent());
    }
    private void postAdDialogClose() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * Uses the preloaded ad when there is one. Its close handler clears the field before posting
     * AdCloseEvent and preloading again, so the next request doesn't reuse an ad that has already
     * been shown.
     */
    private void showFullScreenVideo() {
        if (fullScreenVideoAd == null) {
            loadFullScreenVideo(true);
        } else {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    fullScreenVideoAd = null;
                    postAdClose();
                    loadFullScreenVideo(false);
                }

                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clearing the static instance as well means the next getInstance builds a new controller
        // with a new loader, rather than reusing this one.
        fullScreenVideoAd = null;
        adNative = null;
        instance = null;
    }


    /**
     * Requests the interstitial as a full-screen video ad using the interstitial slot id, and
     * shows it as soon as it loads, with no preloading. When the loader is missing or ads are off
     * or suppressed, it posts AdDialogCloseEvent so that AdActivity can clear dialogAdPending.
     */
    public void loadAndShowInterstitial() {
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adsSuppressed) {
            postAdDialogClose();
            return;
        }

        // The slot asks for a 500 × 500 express view and deep-link support.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialCodeId()) //广告位id
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        MobclickAgent.onEvent(activity, "start_dialog_load","插屏广告"+ AdConfig.getInterstitialCodeId());
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // A failed load is only recorded and logged; nothing is posted from here.
            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(activity, "start_dialog_error", AdConfig.getInterstitialCodeId()+"-"+code + message);
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                MobclickAgent.onEvent(activity, "start_dialog_finish", AdConfig.getInterstitialCodeId()+"-"+ ad.getInteractionType());
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

        });
    }

    /**
     * 显示原生模板广告
     */
    public void showNativeAd(ViewGroup container) {
        // Loads one native template ad sized to the screen width with height 0, and puts the
        // rendered view into the container. The container is emptied before the request and again
        // on failure, so an old ad doesn't stay visible while loading or after an error.
        if (!AdConfig.adsEnabled || AdConfig.adsSuppressed || container == null) {
            return;
        }
        container.removeAllViews();
        float width = AdScreenHelper.getScreenWidthDp(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getNativeCodeId())
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0)
                .build();

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //请求失败回调
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "loadExpressAd code==" + code + ", message = " + message);
                container.removeAllViews();
            }

            //请求成功回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is used.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {//广告渲染成功
                        // The view is added only once rendering succeeds, and it replaces whatever
                        // the container holds.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                //获取关闭信息并设置
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                    // No dislike choices to offer: the ad is rendered without the custom dialog.
                    ad.render();
                    return;
                }
                //自定义dialog实现
                DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                    @Override
                    public void onFilterWordSelected(FilterWord filterWord) {
                        container.removeAllViews();
                    }
                });
                dislikeDialog.setPersonalizationListener(new DislikeDialog.PersonalizationListener() {
                });
                ad.setDislikeDialog(dislikeDialog);
                ad.render();
            }
        });
    }

    /**
     * Loads a full-screen video ad from the full-screen slot id. With isShow false, the loaded ad
     * is only stored in fullScreenVideoAd for the next showFullScreenVideo. With isShow true, it
     * is shown immediately, and its close posts AdCloseEvent and starts another preload. A failed
     * load posts AdCloseEvent only when isShow is true, because only then is a page waiting for
     * it; a failed preload just leaves the field empty.
     */
    public void loadFullScreenVideo(boolean isShow) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId()) // 全屏视频广告位id
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                if (isShow) {
                    postAdClose();
                }
            }

            /**
             * isShow为false时只缓存广告，否则立即显示
             */
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (!isShow) {
                    fullScreenVideoAd = ad;
                } else {

                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            postAdClose();
                            loadFullScreenVideo(false);
                        }

                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }
                    });
                    ad.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

        });
    }

    /**
     * Returns this so calls can be chained, as in getInstance().setActivity(a).
     */
    public AdController setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Requests up to three banner template ads but renders only the first. The accepted size keeps
     * width and height at 100:15, so a width of 360 gives a height of 360 × 0.15 = 54.
     */
    public void showBannerAd(final ViewGroup container) {
        if (!AdConfig.adsEnabled || AdConfig.adsSuppressed) {
            return;
        }
        float width = AdScreenHelper.getScreenWidthDp(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, (float) (width * 0.15)) //期望模板广告view的尺寸
                .build();
        MobclickAgent.onEvent(activity, "start_banner_load","banner广告"+ AdConfig.getBannerCodeId());
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(activity, "start_banner_error",AdConfig.getBannerCodeId()+"-"+ code +message);
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    return;
                }
                MobclickAgent.onEvent(activity, "start_banner_request", AdConfig.getBannerCodeId()+"请求条数："+ads.size());
                TTNativeExpressAd ad = ads.get(0);
                // Slide interval of 3 × 1000 ms, which is three seconds.
                ad.setSlideIntervalTime(3 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {//广告渲染失败
                        MobclickAgent.onEvent(activity, "start_banner_fail",AdConfig.getBannerCodeId()+"-"+msg+"-"+code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        MobclickAgent.onEvent(activity, "start_banner_success",AdConfig.getBannerCodeId()+"-"+width+":"+height);
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                });
                //获取关闭信息并设置关闭回调
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                        @Override
                        public void onFilterWordSelected(FilterWord filterWord) {
                            container.removeAllViews();
                        }
                    });
                    dislikeDialog.setPersonalizationListener(new DislikeDialog.PersonalizationListener() {
                    });
                    ad.setDislikeDialog(dislikeDialog);
                }
                // render runs whether or not a dislike dialog was attached. The view reaches the
                // container only in onRenderSuccess.
                ad.render();
            }
        });
    }

    /**
     * 显示全屏视频广告，不能显示时发出关闭事件
     */
    public void showFullScreenAd() {
        // The launch flag makes this one-shot: once a call gets past this check, later calls post
        // AdCloseEvent at once until canShowLaunchAd is set true again. Posting the close event on
        // every refusal lets the requesting page continue through onAdFinished when no ad can be
        // shown.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adsSuppressed || !AdActivity.canShowLaunchAd) {
            postAdClose();
            return;
        }
        //防止全屏广告重复显示
        AdActivity.canShowLaunchAd = false;
        showFullScreenVideo();
    }

}
