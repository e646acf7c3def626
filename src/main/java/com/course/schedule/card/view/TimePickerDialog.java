/*
 * Shows a two-wheel picker for a time range. The left wheel holds ScheduleFactory's time slot
 * strings and the right wheel holds its time strings, with a " - " label between them. The chosen
 * positions are kept in index fields, so callers can set a selection before the wheels exist and
 * read it back later. Wheel callbacks update those fields. On submit, a no-argument listener
 * fires, and the caller then reads the chosen strings through the two getters.
 */
package com.course.schedule.card.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.widget.WheelView;

import com.course.schedule.card.util.ScheduleFactory;

import cn.qqtheme.framework.picker.WheelPicker;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 选择时间范围的对话框
 */
public class TimePickerDialog extends WheelPicker {
    private WheelView firstView;
    private WheelView secondView;
    private OnPickListener onPickListener;
    /**
     * Both indexes start at 0. They are applied to the wheels only when makeCenterView builds
     * them.
     */
    private int selectedFirstIndex = 0;
    private int selectedSecondIndex = 0;
    private final List<String> firstData = ScheduleFactory.createTimeSlotStrings();
    private final List<String> secondData = ScheduleFactory.createTimeStrings();

    public TimePickerDialog(Activity activity) {
        super(activity);
        init();
    }

    /**
     * 第一项被选中
     *
     * @param index 索引
     */
    private void onFirstItemSelected(int index) {
        selectedFirstIndex = index;
        // Compares positions in two different lists. For example, picking first index 5 while the
        // second is 3 moves the second wheel to index 5. secondView is set here because this
        // callback is only attached after makeCenterView creates the wheels.
        if (index > selectedSecondIndex) {
            //第一项不能大于第二项
            secondView.setSelectedIndex(index);
        }
    }

    /**
     * 第二项被选中
     *
     * @param index 索引
     */
    private void onSecondItemSelected(int index) {
        selectedSecondIndex = index;
    }

    /**
     * 初始化
     */
    private void init() {
        setDividerVisible(true);
        setCycleDisable(true);
        setDividerColor(Color.BLACK);
        setTopLineColor(Color.parseColor("#B2B2B2"));
        setCancelTextColor(Color.parseColor("#828282"));
        setSubmitTextColor(Color.parseColor("#0074FF"));
        setLabelTextColor(Color.parseColor("#828282"));
        setTextSize(16);
        setTextColor(Color.BLACK);
        setContentPadding(15, 10);
    }

    public String getSelectedFirstItem() {
        // An index past the end of the list returns an empty string instead of throwing. For
        // example, an empty list always yields "".
        return firstData.size() > selectedFirstIndex ? firstData.get(selectedFirstIndex) : "";
    }

    public String getSelectedSecondItem() {
        return secondData.size() > selectedSecondIndex ? secondData.get(selectedSecondIndex) : "";
    }

    @Override
    @NonNull
    protected View makeCenterView() {
        LinearLayout rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER);
        firstView = createWheelView();
        firstView.setLayoutParams(
            new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        rootView.addView(firstView);
        TextView label = createLabelView();
        label.setLayoutParams(
            new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        label.setText(" - ");
        rootView.addView(label);
        secondView = createWheelView();
        secondView.setLayoutParams(
            new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        rootView.addView(secondView);
        // Initial positions come from the index fields, so a selection made through
        // setSelectedIndex before the view existed appears here.
        this.firstView.setItems(firstData, selectedFirstIndex);
        this.firstView.setOnItemSelectListener(index -> onFirstItemSelected(index));
        this.secondView.setItems(secondData, selectedSecondIndex);
        this.secondView.setOnItemSelectListener(index -> onSecondItemSelected(index));
        return rootView;
    }

    @Override
    public void onSubmit() {
        if (onPickListener != null) {
            // The callback carries no values; the listener must call getSelectedFirstItem and
            // getSelectedSecondItem to learn the range.
            onPickListener.onPicked();
        }
    }

    @Override
    public void setDividerVisible(boolean visible) {
        super.setDividerVisible(visible);
    }

    public void setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
    }

    /**
     * 设置选中项的索引
     *
     * @param firstIndex  第一项索引
     * @param secondIndex 第二项索引
     */
    public void setSelectedIndex(int firstIndex, int secondIndex) {
        // An out-of-range index is ignored for that wheel only, and its previous selection stays.
        // The wheel itself is moved only if makeCenterView has already run; otherwise only the
        // field changes.
        if (firstIndex >= 0 && firstIndex < firstData.size()) {
            selectedFirstIndex = firstIndex;
            if (null != firstView) {
                firstView.setSelectedIndex(firstIndex);
            }
        }
        if (secondIndex >= 0 && secondIndex < secondData.size()) {
            selectedSecondIndex = secondIndex;
            if (null != secondView) {
                secondView.setSelectedIndex(secondIndex);
            }
        }
    }

    /**
     * 设置选中项
     *
     * @param item1 第一项
     * @param item2 第二项
     */
    public void setSelectedItem(String item1, String item2) {
        int index1 = firstData.indexOf(item1);
        // An item not found in its list falls back to index 0. For example, an unknown item2
        // selects the first time string.
        index1 = index1 < 0 ? 0 : index1;
        int index2 = secondData.indexOf(item2);
        index2 = index2 < 0 ? 0 : index2;
        setSelectedIndex(index1, index2);
    }

    public interface OnPickListener {
        void onPicked();
    }
}
