/*
 * Common base for the app's fragments on QMUIFragment. onCreateView caches the host activity and
 * context, inflates getLayoutId, binds ButterKnife views to this fragment and calls initViews.
 * lazyLoad runs once, on the first call of Z, guarded by firstVisible. On destroy the fragment
 * leaves the default EventBus if registered and then cancels its dialogs, and request code 1025 is
 * routed to onSystemPermissionBack.
 */
package com.course.schedule.card.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected FragmentActivity activity;
    protected Context context;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    private boolean firstVisible = true;

    @Override
    protected View onCreateView() {
        // Refreshed on each onCreateView, so both are set before initViews runs.
        activity = getActivity();
        context = getContext();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null root, so layout_ attributes on the layout's root element are not
        // applied from a parent.
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initViews();
        return view;

    }

    @Override
    protected void Z(@NonNull View contentView) {
        // super.Z runs first, then lazyLoad; firstVisible is cleared only after lazyLoad returns,
        // so if it throws it runs again on the next call.
        super.Z(contentView);
        if (firstVisible) {
            lazyLoad();
            firstVisible = false;
        }
    }

    protected void initViews() {
    }

    protected abstract int getLayoutId();

    protected void lazyLoad() {
    }

    protected void showTipDialog(String title) {
        // A dialog still showing is dismissed first; a new dialog with the loading icon is built on
        // every call for dismissTipDialog.
        dismissTipDialog();
        tipDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(title);
        tipDialog = builder.create();
        tipDialog.show();
    }

    protected void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * 系统权限返回
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onDestroy() {
        // Lets subclasses register with EventBus without unregistering themselves; the
        // isRegistered check skips fragments that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 is handled; other codes fall through the empty default.
        switch (requestCode) {
            /**系统权限设置页返回**/
            case 1025:
                onSystemPermissionBack();
                break;
            default:
        }
    }
}
