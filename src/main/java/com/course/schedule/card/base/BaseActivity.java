/*
 * Common base for the app's activities. onCreate calls QMUIStatusBarHelper.translucent or
 * setStatusBarLightMode depending on
 * isImmersiveStatusBar, plays the enter animation, sets the getLayoutId layout, binds ButterKnife
 * views and then calls initViews and initData in that order. It also shows and dismisses one tip
 * dialog, cancels dialogs on destroy, plays the exit animation in finish and turns request code
 * 1025 into onSystemPermissionBack.
 */
package com.course.schedule.card.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import jzfd.dfnvjfji.kbdwry.R;

public abstract class BaseActivity extends QMUIActivity {

    protected Context context;

    protected Activity activity;

    private QMUITipDialog tipDialog;

    private QMUITipDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView; a subclass returns true from isImmersiveStatusBar to take
        // the translucent branch.
        if (isImmersiveStatusBar()) {
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        // Both fields point at this instance and are set before the layout and init hooks so
        // subclasses can use them there.
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        setContentView(getLayoutId());
        // Binding needs the content view already set, and initViews and initData run afterwards so
        // they can use the bound views.
        ButterKnife.bind(this);
        initViews();
        initData();
    }


    protected void initViews() {
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected boolean isImmersiveStatusBar() {
        return false;
    }


    public void showTipDialog(String title) {
        // A dialog still showing is dismissed first; each call builds a new dialog with the loading
        // icon and the given text, which is the one dismissTipDialog acts on.
        dismissTipDialog();
        tipDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(title);
        tipDialog = builder.create();
        tipDialog.show();
    }

    public void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * 系统权限返回
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);//结束出栈动画
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        // Cancelled and cleared here so the dialog does not outlive the activity.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 is handled; every other code falls through the empty default.
        switch (requestCode) {
            /**系统权限设置页返回**/
            case 1025:
                onSystemPermissionBack();
                break;
            default:
        }
    }
}
