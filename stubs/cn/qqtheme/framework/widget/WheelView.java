/*
 * Stand-in for AndroidPicker (not served): a wheel of text items on Android's NumberPicker, which
 * does the turning. Selecting an index, by hand or by code, tells the listener.
 */
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {
    private OnItemSelectListener onItemSelectListener;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> notifySelected());
    }

    public void setItems(List<String> items, int index) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
        setValue(index);
    }

    public void setSelectedIndex(int index) {
        setValue(index);
        notifySelected();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    private void notifySelected() {
        if (onItemSelectListener != null) {
            onItemSelectListener.onSelected(getValue());
        }
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }
}
