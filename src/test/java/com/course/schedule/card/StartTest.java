package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.course.schedule.card.activity.LauncherActivity;
import com.course.schedule.card.activity.PrivacyActivity;
import com.course.schedule.card.activity.StartActivity;

import org.junit.Test;

import jzfd.dfnvjfji.kbdwry.R;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunAgreeOpensLauncherAndLaterRunsSkipTheDialog() throws Exception {
        StartActivity start = start(StartActivity.class);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agree).performClick();
        assertTrue(start.isFinishing());
        assertEquals(LauncherActivity.class.getName(), nextIntent().getComponent().getClassName());

        StartActivity again = start(StartActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(LauncherActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesWithoutLauncher() {
        StartActivity start = start(StartActivity.class);
        latestDialog().findViewById(R.id.disagree).performClick();
        assertTrue(start.isFinishing());
        assertNull(nextIntent());
    }
}
