/*
 * Fragment counterpart of AdActivity: it asks the AdController singleton for full-screen and
 * native template ads on behalf of its host activity, and receives the close broadcasts over
 * EventBus. It writes and clears the same static AdActivity.lastActivityName, using the fragment's
 * own class name, so a close event reaches whichever page made the last request.
 */
package com.course.schedule.card.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.course.schedule.card.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {
    private boolean dialogAdPending = false;//对话框中是否有广告未显示完成

    //广告关闭后通知发起广告的页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adCloseEvent) {
        if (getClass().getName().equals(AdActivity.lastActivityName)) {
            AdActivity.lastActivityName = null;
            this.onAdFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent adDialogCloseEvent) {
        if (dialogAdPending) {
            dialogAdPending = false;
        }
    }

    protected void onAdFinished() {
    }

    /**
     * 显示全屏视频广告
     */
    protected void showFullScreenAd() {
        if (AdConfig.adsSuppressed) {
            onAdFinished();
            return;
        }
        AdActivity.lastActivityName = getClass().getName();
        if (AdConfig.adMode==2||!AdConfig.isHuaweiChannel()) {
            // requireActivity throws IllegalStateException when the fragment isn't attached, so
            // these ad calls belong in the attached part of the lifecycle.
            AdController adController = AdController.getInstance();
            adController.setActivity(requireActivity());
            adController.showFullScreenAd();
        } else {
            onAdFinished();
        }
    }

    /**
     * 显示原生模板广告
     */
    protected void showNativeAd(final ViewGroup container) {
        // Native ads are skipped in mode 0, in Huawei mode 4, and while ads are suppressed. Unlike
        // AdActivity, there is no time throttle here.
        if (AdConfig.adMode == 0) {
            return;
        }
        if (AdConfig.isHuaweiChannel()&&AdConfig.adMode==4) {
            return;
        }
        if (AdConfig.adsSuppressed) {
            return;
        }
        AdController adController = AdController.getInstance();
        adController.setActivity(requireActivity());
        adController.showNativeAd(container);
    }

    /**
     * 初始化事件总线
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销事件总线
        EventBus.getDefault().unregister(this);
    }
}
