/*
 * Settings screen with a single toggle for personalized ads. On entry, initData reads the current
 * flag from AdSdkManager and shows the matching open or closed icon. Each tap on the toggle flips
 * the flag and swaps the icon, so the picture always matches the stored setting. The top bar's
 * back button just closes the screen.
 */
package com.course.schedule.card.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.course.schedule.card.ad.AdActivity;
import com.course.schedule.card.ad.AdSdkManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.dfnvjfji.kbdwry.R;

public class SetPersonalizedActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_personalized_ad)
    ImageView qibPersonalizedAd;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_personalized;
    }

    @Override
    protected void initData() {
        topBar.setTitle("设置").setTextColor(Color.BLACK);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // The icon is chosen from the stored flag rather than assumed, so it starts correct
        // whatever was set before.
        if (AdSdkManager.isPersonalAdsEnabled()) {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
        }
    }

    /**
     * The taps arrive through the listener that SetPersonalizedActivity_ViewBinding attaches to
     * the toggle, so only the toggle's id needs a case here.
     */
    @OnClick
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.qib_personalized_ad:
                // Example: a tap while ads are enabled shows the closed icon and stores false; the
                // next tap takes the else branch and restores both.
                if (AdSdkManager.isPersonalAdsEnabled()) {
                    qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkManager.setPersonalAdsEnabled(false);
                } else {
                    qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkManager.setPersonalAdsEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    private void onBackClick(View v) {
        finish();
    }
}
