/*
 * Converts a time amount between hours, minutes and seconds as the user types. fromUnit and toUnit
 * hold unit indices and start as hours to minutes; clickTxt lets the user pick either one from a
 * menu dialog. Every edit of the input field and every unit pick calls convertTime, which reads
 * et1 and writes the result to et2, so the output follows the latest input and units.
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

public final class ShijianActivity extends BaseActivity {
    /**
     * 0:小时  1：分钟 2:秒
     */
    private int fromUnit;
    /**
     * Starts at minutes, so with fromUnit at 0 the screen opens converting hours to minutes.
     */
    private int toUnit = 1;
    private HashMap viewCache;

    @Override protected int getLayoutId() {
        return R.layout.activity_conversion_shijian;
    }

    @Override protected void initData() {
        ((QMUITopBarLayout) findCachedViewById(R.id.topbar)).setTitle("时间换算");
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
                convertTime();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Empty input clears the output, and equal units copy the input text unchanged, so "1.50"
     * stays "1.50" rather than becoming "1.5". Otherwise the unit pair picks a factor of 60 or
     * 3600: 1.5 hours to seconds gives 1.5 * 60 * 60 = 5400.0, which String.valueOf shows as
     * "5400.0".
     */
    private void convertTime() {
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
                    result = value * 60;
                } else if (fromUnit == 0 && toUnit == 2) {
                    result = value * 60 * 60;
                } else if (fromUnit == 1 && toUnit == 0) {
                    result = value / 60;
                } else if (fromUnit == 1 && toUnit == 2) {
                    result = value * 60;
                } else if (fromUnit == 2 && toUnit == 0) {
                    result = value / 60 / 60;
                } else {
                    // With indices 0 to 2 and different units, the pairs above leave only seconds
                    // to minutes; any other pair returns and leaves the output as it was.
                    if (fromUnit != 2 || toUnit != 1) {
                        return;
                    }

                    result = value / 60;
                }

                editText = (EditText) findCachedViewById(R.id.et2);
                editText.setText(String.valueOf(result));
            }
        }
    }

    /**
     * Shows the three unit names in a menu. The index the user picks is stored directly, so this
     * array's order must match the codes documented on fromUnit.
     */
    public final void clickTxt(final View v) {
        final String[] units = new String[] {"小时", "分钟", "秒"
        };
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this.activity);
        builder.addItems(units, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // A tap on tv1 sets the source unit; any other view passed here sets the target
                // unit.
                if (v.getId() == R.id.tv1) {
                    TextView unitView = (TextView) findCachedViewById(R.id.tv1);
                    unitView.setText(units[which]);
                    fromUnit = which;
                } else {
                    TextView unitView = (TextView) findCachedViewById(R.id.tv2);
                    unitView.setText(units[which]);
                    toUnit = which;
                }

                // Recomputes at once, so the output matches the new unit without further typing.
                convertTime();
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
