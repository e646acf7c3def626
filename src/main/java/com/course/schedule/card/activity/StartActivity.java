/*
 * Launch screen that gates entry on the privacy dialog. When PrivacyDialog.showPrivacy returns
 * true, the dialog is showing and the user's answer decides: No closes this screen and Yes opens
 * LauncherActivity. When it returns false, no dialog was shown and LauncherActivity opens at once.
 */
package com.course.schedule.card.activity;

import com.course.schedule.card.base.BaseActivity;
import com.course.schedule.card.view.PrivacyDialog;

import jzfd.dfnvjfji.kbdwry.R;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 类描述：  启动页
 */
public final class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNoClick() {
                finish();
            }

            @Override
            public void onYesClick() {
                // The empty Pair array passes no extras; finishing afterwards keeps this screen
                // out of the back stack.
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                finish();
            }
        })) {
            AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
            finish();
        }
    }
}
