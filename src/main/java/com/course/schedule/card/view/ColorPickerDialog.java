/*
 * Lets the user pick a colour from a wheel with saturation/value and opacity bars, and hands the
 * confirmed value to a callback. The starting colour is kept in a field and seeded into the wheel
 * when the view is built. Every change on the wheel overwrites that field. Pressing the confirm
 * button passes the last value to the listener and closes the dialog.
 */
package com.course.schedule.card.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import jzfd.dfnvjfji.kbdwry.R;

/**
 * 颜色选择器
 */
public class ColorPickerDialog extends DialogFragment {

    private final String title;
    /**
     * Opaque blue in ARGB form until setColor or a change on the wheel replaces it.
     */
    private int             color  = 0xFF0000FF;//记录颜色值
    private TextView        tvTitle;//标题
    private QMUIAlphaImageButton ibSure;//确定按钮
    private ColorPicker colorPicker;//颜色选择器
    private SVBar        svBar;//饱和度
    private OpacityBar   opacityBar;//透明度
    private OnColorListener listener;//颜色选择监听
    
    /**
     * Falls back to a fixed default title.
     */
    public ColorPickerDialog() {
        this("颜色选择");
    }
    
    public ColorPickerDialog(String title) {
        this.title = title;
    }

    /**
     * 更新当前颜色
     */
    private void updateColor(int color) {
        this.color = color;
    }
    
    /**
     * 确定所选颜色并关闭对话框
     * @param view QMUIAlphaImageButton
     */
    private void onSureClick(View view) {
        // Reports the last value stored by updateColor, or the initial colour if the wheel was
        // never moved.
        listener.onEnsure(color);
        dismiss();
    }
    
    /**
     * 填充数据
     */
    private void initData() {
        colorPicker.addSVBar(svBar);
        colorPicker.addOpacityBar(opacityBar);
        tvTitle.setText(title);
        // Runs after both bars are linked, so the stored colour is applied to the wheel with the
        // bars already attached.
        colorPicker.setColor(color);
    }
    
    /**
     * 设置事件监听
     */
    private void initEvent() {
        // Registered only after initData has applied the initial colour.
        colorPicker.setOnColorChangedListener(this::updateColor);
        ibSure.setOnClickListener(this::onSureClick);
    }
    
    /**
     * 初始化控件
     */
    private void initView(View view) {
        tvTitle = view.findViewById(R.id.dialog_color_picker_title);
        ibSure = view.findViewById(R.id.dialog_color_picker_sure);
        colorPicker = view.findViewById(R.id.dialog_color_picker_colorPicker);
        svBar = view.findViewById(R.id.dialog_color_picker_svbar);
        opacityBar = view.findViewById(R.id.dialog_color_picker_opacity);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so this call
        // comes before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_color_picker, container, false);
        
        initView(view);//初始化控件
        initData();//填充数据
        initEvent();//设置事件
        
        return view;
    }
    
    /**
     * Only reaches the wheel if called before the view is created, since initData reads the field
     * once.
     */
    public void setColor(int color) {
        this.color = color;
    }
    
    public void setOnColorListener(OnColorListener listener) {
        this.listener = listener;
    }
    
    public interface OnColorListener {
        void onEnsure(int color);
    }
}
