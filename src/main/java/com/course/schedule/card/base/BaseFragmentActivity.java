/*
 * Base for QMUI fragment-hosting activities: onCreate plays the enter animation, sets the
 * getLayoutId layout, binds ButterKnife views and then calls initData, finish plays the exit
 * animation, and onDestroy cancels and clears the two dialog fields. Unlike BaseActivity it has no
 * status-bar step, no initViews hook and no dialog-showing helpers.
 */
package com.course.schedule.card.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import jzfd.dfnvjfji.kbdwry.R;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity {

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);//结束出栈动画
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // The layout must be set before ButterKnife.bind, and initData runs last so it can use the
        // bound views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }
}
