/*
 * Converts a temperature between Celsius, Fahrenheit and Kelvin as the user types. fromUnit and
 * toUnit hold unit indices and start as Celsius to Fahrenheit; clickTxt changes either one through
 * a menu dialog. Each edit of et1 and each unit pick runs convertTemperature, which parses et1 and
 * writes the converted value to et2.
 */
package com.course.schedule.card.activity.tools.conversion;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.course.schedule.card.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.HashMap;

import app.schedule.card.R;

/**
 * <p>Des:
 * 华氏度转换摄氏度（T华-32）*5/9＝T摄
 * 摄氏度换华氏：T摄*9/5＋32＝ T华
 * 绝对温度T＝摄氏温度＋273.15
 * </p>
 */

public final class WenduActivity extends BaseActivity {
    /**
     * 0:摄氏  1：华氏 2：绝对摄氏度
     */
    private int fromUnit;
    /**
     * Starts at Fahrenheit, so the screen opens converting Celsius to Fahrenheit.
     */
    private int toUnit = 1;
    private HashMap viewCache;

    @Override protected int getLayoutId() {
        return R.layout.activity_conversion_wendu;
    }

    @Override protected void initData() {
        ((QMUITopBarLayout) findCachedViewById(R.id.topbar)).setTitle("温度换算");
        ((QMUITopBarLayout) findCachedViewById(R.id.topbar)).addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        finish();
                    }
                });
        EditText inputView = (EditText) findCachedViewById(R.id.et1);
        inputView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                convertTemperature();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Empty input clears et2, and equal units copy the input text as typed. Fahrenheit to Kelvin
     * goes through Celsius: 98.6 °F gives (98.6 - 32) * 5 / 9 + 273.15, about 310.15. In the other
     * direction, 100 °C to Fahrenheit is 100 * 9 / 5 + 32 = 212.0.
     */
    private void convertTemperature() {
        EditText editText = (EditText) findCachedViewById(R.id.et1);
        if (editText.getText().toString().length() == 0) {
            ((EditText) findCachedViewById(R.id.et2)).setText("");
        } else {
            // Text that is not a number yet, such as a lone "." or "-", clears the output.
            double value;
            try {
                value = Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                ((EditText) findCachedViewById(R.id.et2)).setText("");
                return;
            }
            if (fromUnit == toUnit) {
                ((EditText) findCachedViewById(R.id.et2)).setText(((EditText) findCachedViewById(
                        R.id.et1)).getText().toString());
            } else {
                double result;
                if (fromUnit == 0 && toUnit == 1) {
                    result = value * 9 / 5 + 32;
                } else if (fromUnit == 0 && toUnit == 2) {
                    result = value + 273.15D;
                } else if (fromUnit == 1 && toUnit == 0) {
                    result = (value - 32) * 5 / 9;
                } else if (fromUnit == 1 && toUnit == 2) {
                    result = (value - 32) * 5 / 9 + 273.15D;
                } else if (fromUnit == 2 && toUnit == 0) {
                    result = value - 273.15D;
                } else {
                    // With indices 0 to 2 and distinct units, only Kelvin to Fahrenheit remains;
                    // any other pair returns without touching the output.
                    if (fromUnit != 2 || toUnit != 1) {
                        return;
                    }

                    // Kelvin to Fahrenheit first drops to Celsius: 273.15 K gives 0 * 9 / 5 + 32 =
                    // 32.0.
                    result = (value - 273.15D) * 9 / 5 + 32;
                }

                editText = (EditText) findCachedViewById(R.id.et2);
                editText.setText(String.valueOf(result));
            }
        }
    }

    /**
     * The picked menu index is stored as the unit code, so this order must stay Celsius,
     * Fahrenheit, Kelvin to match the branches in convertTemperature.
     */
    public final void clickTxt(final View v) {
        final String[] units = new String[] {"摄氏度", "华氏度", "开氏度"
        };
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this.activity);
        builder.addItems(units, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // tv1 picks the source unit; any other view picks the target.
                if (v.getId() == R.id.tv1) {
                    TextView unitView = (TextView) findCachedViewById(R.id.tv1);
                    unitView.setText(units[which]);
                    fromUnit = which;
                } else {
                    TextView unitView = (TextView) findCachedViewById(R.id.tv2);
                    unitView.setText(units[which]);
                    toUnit = which;
                }

                // Recomputes right away, so the output reflects the newly chosen unit.
                convertTemperature();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Lazy view cache: a miss calls findViewById and stores the result for the next lookup of that
     * id.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
