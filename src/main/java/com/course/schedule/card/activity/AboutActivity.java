/*
 * Shows the about screen: a top bar whose back button closes the activity, a fixed version label,
 * and entries that open PrivacyActivity or the ICP filing page. Click handling lives in onClick,
 * and the binding class attaches it to the four clickable views.
 */
package com.course.schedule.card.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.course.schedule.card.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.dfnvjfji.kbdwry.R;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        topBar.setTitle("关于我们").setTextColor(Color.BLACK);
        // The left image button reuses the id top_bar_right_image, and its listener only finishes
        // the activity.
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image).setOnClickListener(this::onBackClick);
        version.setText("当前版本： 1.0.1");
    }

    private void onBackClick(android.view.View view) {
        finish();
    }

    @OnClick
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.qib_user:
                // qib_user passes 1 and qib_private passes 0 to PrivacyActivity.start, so one
                // screen serves both entries.
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.qib_private:
                PrivacyActivity.start(activity, 0);
                break;
            // Both text views open the same IcpActivity screen.
            case R.id.tv:
            case R.id.tv_icp:
                startActivity(new Intent(context, IcpActivity.class));
                break;
            default:
                break;
        }
    }
}
