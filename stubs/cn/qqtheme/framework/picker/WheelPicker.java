/*
 * Stand-in for AndroidPicker (not served): a dialog with a cancel button, a title and a confirm
 * button above the subclass's wheels. Confirm closes it and calls onSubmit.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Builds the dialog on the first show(): a header with cancel and confirm buttons around the
 * title, a thin line, then the subclass's makeCenterView(). The setters only store values. Colour,
 * padding, cycle and divider settings therefore reach only wheels and labels made afterwards
 * through createWheelView() or createLabelView(), and the dialog only when it is first built.
 * setTitleText also updates the title of a dialog that is already built.
 */
public abstract class WheelPicker {
    protected Activity activity;
    private Dialog dialog;
    private TextView titleView;
    private CharSequence titleText = "";
    private boolean cycleDisable;
    private boolean dividerVisible = true;
    private int topLineColor = Color.LTGRAY;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int labelTextColor = Color.BLACK;
    private int textColor = Color.BLACK;
    private int textSize = 16;
    private int paddingLeftRight;
    private int paddingTopBottom;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    protected abstract View makeCenterView();

    public abstract void onSubmit();

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setDividerVisible(boolean visible) {
        this.dividerVisible = visible;
    }

    /**
     * NumberPicker draws its divider in the theme's colour; the given colour is not applied.
     */
    public void setDividerColor(int color) {
    }

    public void setTopLineColor(int color) {
        this.topLineColor = color;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    public void setLabelTextColor(int color) {
        this.labelTextColor = color;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    public void setContentPadding(int leftRight, int topBottom) {
        this.paddingLeftRight = leftRight;
        this.paddingTopBottom = topBottom;
    }

    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setWrapSelectorWheel(!cycleDisable);
        wheelView.setTextColor(textColor);
        wheelView.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
        if (!dividerVisible) {
            wheelView.setSelectionDividerHeight(0);
        }
        return wheelView;
    }

    protected TextView createLabelView() {
        TextView labelView = new TextView(activity);
        labelView.setTextColor(labelTextColor);
        labelView.setTextSize(textSize);
        return labelView;
    }

    /**
     * Builds the dialog on the first call; later calls show the same wheels again.
     */
    public void show() {
        if (dialog == null) {
            float density = activity.getResources().getDisplayMetrics().density;
            LinearLayout header = new LinearLayout(activity);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.addView(button("取消", cancelTextColor, v -> dialog.dismiss()));
            titleView = new TextView(activity);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(titleText);
            header.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
            header.addView(button("确定", submitTextColor, v -> {
                dialog.dismiss();
                onSubmit();
            }));
            View line = new View(activity);
            line.setBackgroundColor(topLineColor);
            View center = makeCenterView();
            center.setPadding((int) (paddingLeftRight * density), (int) (paddingTopBottom * density),
                    (int) (paddingLeftRight * density), (int) (paddingTopBottom * density));
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            content.addView(header);
            content.addView(line, new LinearLayout.LayoutParams(-1, Math.max(1, (int) density)));
            content.addView(center);
            dialog = new Dialog(activity);
            dialog.setContentView(content);
        }
        dialog.show();
    }

    private TextView button(String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setPadding(40, 30, 40, 30);
        button.setOnClickListener(listener);
        return button;
    }
}
