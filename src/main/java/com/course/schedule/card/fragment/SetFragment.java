/*
 * Settings tab with five buttons that ButterKnife routes into viewClick. Feedback, about and
 * personalized-ad settings each start their own activity, privacy opens through
 * PrivacyActivity.start, and share sends the app name in a plain-text chooser.
 */
package com.course.schedule.card.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.course.schedule.card.activity.AboutActivity;
import com.course.schedule.card.activity.FeedbackActivity;
import com.course.schedule.card.activity.PrivacyActivity;
import com.course.schedule.card.activity.SetPersonalizedActivity;
import com.course.schedule.card.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.R;

public class SetFragment extends AdFragment {

    @BindView(jzfd.dfnvjfji.kbdwry.R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * 分享此应用
     */
    public static void shareApp(Context context, String shareText) {
        // Builds a plain-text ACTION_SEND intent wrapped in a chooser titled with the app name;
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)));
    }

    @OnClick({jzfd.dfnvjfji.kbdwry.R.id.qib_feedback, jzfd.dfnvjfji.kbdwry.R.id.qib_about,
            jzfd.dfnvjfji.kbdwry.R.id.qib_share, jzfd.dfnvjfji.kbdwry.R.id.qib_ad_set,
            jzfd.dfnvjfji.kbdwry.R.id.qib_private})
    public void viewClick(View view) {
        // Only the cases that break assign intent; share, privacy and unknown ids return early, so
        // intent is always set when startActivity is reached.
        Intent intent;
        switch (view.getId()) {
            case jzfd.dfnvjfji.kbdwry.R.id.qib_feedback:
                intent = new Intent(activity, FeedbackActivity.class);
                break;
            case jzfd.dfnvjfji.kbdwry.R.id.qib_about:
                intent = new Intent(activity, AboutActivity.class);
                break;
            case jzfd.dfnvjfji.kbdwry.R.id.qib_share:
                // The share text embeds the app name read from string resources.
                shareApp(activity, "这么有趣的APP,赶快搜索" + activity.getString(R.string.app_name) + "来下载体验下吧!");
                return;
            case jzfd.dfnvjfji.kbdwry.R.id.qib_ad_set:
                intent = new Intent(activity, SetPersonalizedActivity.class);
                break;
            case jzfd.dfnvjfji.kbdwry.R.id.qib_private:
                PrivacyActivity.start(activity, 0);
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Views are bound through the ViewBinding class, so this needs no setup.
     */
    @Override
    protected void initViews() {

    }
    @Override
    protected int getLayoutId() {
        return jzfd.dfnvjfji.kbdwry.R.layout.fragment_set;
    }
}
