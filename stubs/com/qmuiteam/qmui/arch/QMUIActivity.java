/*
 * Stand-in for QMUI's arch module (not served): the activity base the app's screens extend.
 * Back presses go through the doOnBackPressed hook.
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    @Override
    public final void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
