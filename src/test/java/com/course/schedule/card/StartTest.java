/*
 * Checks the first-launch consent dialog of StartActivity. Agreeing finishes the activity and
 * starts LauncherActivity, and a second StartActivity then finishes at once towards the launcher,
 * so the agreement has to outlive the first instance. The other test follows both links in the
 * dialog text and then the disagree button.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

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
    public void linksOpenTheAgreementAndThePolicyAndDisagreeCloses() {
        StartActivity start = start(StartActivity.class);
        TextView message = latestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        // Each pair is a character offset inside one link of the message and the "type" extra that
        // link must send: the link covering offset 6 sends 1, the one covering 13 sends 0.
        int[][] links = {{6, 1}, {13, 0}};
        for (int[] link : links) {
            // getSpans over the one-character range finds the link at that offset, and [0] throws
            // if none covers it, so these offsets are tied to the message wording.
            text.getSpans(link[0], link[0] + 1, ClickableSpan.class)[0].onClick(message);
            Intent intent = nextIntent();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(link[1], intent.getIntExtra("type", -1));
        }
        latestDialog().findViewById(R.id.disagree).performClick();
        assertTrue(start.isFinishing());
        // The loop has already taken both link intents, so null here means that disagreeing
        // started no activity.
        assertNull(nextIntent());
    }
}
