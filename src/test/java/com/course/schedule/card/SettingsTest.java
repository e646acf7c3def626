/*
 * Checks the settings rows on the main screen and the screens they open: feedback, about,
 * personalised-ad switch and sharing. Taps go through the base class click helper, and the results
 * are read from the next started intent, toasts, finishing state or stored ad settings.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.course.schedule.card.activity.AboutActivity;
import com.course.schedule.card.activity.FeedbackActivity;
import com.course.schedule.card.activity.IcpActivity;
import com.course.schedule.card.activity.MainActivity;
import com.course.schedule.card.activity.PrivacyActivity;
import com.course.schedule.card.activity.SetPersonalizedActivity;
import com.course.schedule.card.ad.AdSdkManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import jzfd.dfnvjfji.kbdwry.R;

public class SettingsTest extends AppTestBase {

    @Test
    public void settingsRowsOpenTheirScreensAndShare() {
        MainActivity main = start(MainActivity.class);
        // Parallel arrays: row i must open screens[i].
        int[] rows = {R.id.qib_feedback, R.id.qib_about, R.id.qib_ad_set, R.id.qib_private};
        Class<?>[] screens = {FeedbackActivity.class, AboutActivity.class, SetPersonalizedActivity.class, PrivacyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
        click(main.findViewById(R.id.qib_share));
        // Sharing starts a chooser, and the actual send intent is inside it under EXTRA_INTENT.
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("这么有趣的APP,赶快搜索课程表来下载体验下吧!", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackNeedsOneFieldAndPicksAnImage() {
        FeedbackActivity blank = start(FeedbackActivity.class);
        ((EditText) blank.findViewById(R.id.edit_des)).setText("  ");
        click(blank.findViewById(R.id.btnSubmit));
        assertEquals("请输入您的意见或建议", toast());
        assertFalse(blank.isFinishing());

        click(blank.findViewById(R.id.qiv_choice));
        ShadowActivity.IntentForResult pick = shadowOf(blank).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The picked image comes back as a content URI in the result data.
        shadowOf(blank).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));

        ((EditText) blank.findViewById(R.id.edit_phone)).setText("13800000000");
        click(blank.findViewById(R.id.btnSubmit));
        assertTrue(blank.isFinishing());

        FeedbackActivity described = start(FeedbackActivity.class);
        ((EditText) described.findViewById(R.id.edit_des)).setText("希望增加提醒");
        click(described.findViewById(R.id.btnSubmit));
        assertTrue(toast().startsWith("反馈成功"));
    }

    @Test
    public void aboutShowsVersionAndOpensAgreementPolicyAndIcp() {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("当前版本： 1.0.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
        click(about.findViewById(R.id.qib_user));
        // The user row sends type 1 and the privacy row sends type 0 to PrivacyActivity.
        assertEquals(1, nextIntent().getIntExtra("type", -1));
        click(about.findViewById(R.id.qib_private));
        assertEquals(0, nextIntent().getIntExtra("type", -1));
        click(about.findViewById(R.id.tv_icp));
        assertEquals(IcpActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(about.findViewById(R.id.tv));
        assertEquals(IcpActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /**
     * Returns the resource id the switch icon's drawable was created from.
     */
    private int icon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.qib_personalized_ad)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void personalisedAdsSwitchIsStored() {
        SetPersonalizedActivity settings = start(SetPersonalizedActivity.class);
        assertEquals(R.mipmap.icon_set_notice_open, icon(settings));
        click(settings.findViewById(R.id.qib_personalized_ad));
        assertEquals(R.mipmap.icon_set_notice_close, icon(settings));
        assertFalse(AdSdkManager.isPersonalAdsEnabled());
        // A fresh instance also shows the closed icon, so the choice is stored and not only kept
        // in the activity.
        assertEquals(R.mipmap.icon_set_notice_close, icon(start(SetPersonalizedActivity.class)));
    }
}
