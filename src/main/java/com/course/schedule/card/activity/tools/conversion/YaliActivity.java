/*
 * Converts a pressure between megapascals, kilopascals, hectopascals and pascals as the user
 * types. fromUnit and toUnit hold unit indices and start as megapascals to kilopascals; clickTxt
 * changes either one through a menu dialog. Each edit of et1 and each unit pick runs
 * convertPressure, which parses et1 and writes the result to et2. Each of the twelve ordered unit
 * pairs has its own branch there.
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

public final class YaliActivity extends BaseActivity {
    /**
     * 0:兆帕  1：千帕 2：百帕 3：帕斯卡
     */
    private int fromUnit;
    /**
     * Starts at kilopascals, so the screen opens converting megapascals to kilopascals.
     */
    private int toUnit = 1;
    private HashMap viewCache;

    @Override protected int getLayoutId() {
        return R.layout.activity_conversion_yali;
    }

    @Override protected void initData() {
        ((QMUITopBarLayout) findCachedViewById(R.id.topbar)).setTitle("压力换算");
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
                convertPressure();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * The steps between neighbouring units are 1000 (MPa to kPa), 10 (kPa to hPa) and 100 (hPa to
     * Pa), and each branch multiplies or divides by the steps it crosses. 2 MPa to Pa is 2 * 1000
     * * 10 * 100 = 2000000.0. String.valueOf writes values of ten million or more in E notation,
     * so 20 MPa shows as "2.0E7".
     */
    private void convertPressure() {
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
                    result = value * 1000;
                } else if (fromUnit == 0 && toUnit == 2) {
                    result = value * 1000 * 10;
                } else if (fromUnit == 0 && toUnit == 3) {
                    result = value * 1000 * 10 * 100;
                } else if (fromUnit == 1 && toUnit == 0) {
                    result = value / 1000;
                } else if (fromUnit == 1 && toUnit == 2) {
                    result = value * 10;
                } else if (fromUnit == 1 && toUnit == 3) {
                    result = value * 10 * 100;
                } else if (fromUnit == 2 && toUnit == 0) {
                    result = value / 10 / 1000;
                } else if (fromUnit == 2 && toUnit == 1) {
                    result = value / 10;
                } else if (fromUnit == 2 && toUnit == 3) {
                    result = value * 100;
                } else if (fromUnit == 3 && toUnit == 0) {
                    // Pascals to megapascals divides by 1000000 in total, so 500000 Pa gives 0.5.
                    value = value / 100 / 10 / 1000;
                    result = value;
                } else if (fromUnit == 3 && toUnit == 1) {
                    result = value / 100 / 10;
                } else {
                    // Eleven pairs are handled above; with distinct indices 0 to 3, only pascals
                    // to hectopascals remains. Any other pair returns and leaves the output
                    // unchanged.
                    if (fromUnit != 3 || toUnit != 2) {
                        return;
                    }

                    result = value / 100;
                }

                editText = (EditText) findCachedViewById(R.id.et2);
                editText.setText(String.valueOf(result));
            }
        }
    }

    /**
     * The picked index becomes the unit code, so the menu order must stay MPa, kPa, hPa, Pa to
     * match the branches in convertPressure.
     */
    public final void clickTxt(final View v) {
        final String[] units = new String[] {"兆帕", "千帕", "百帕", "帕斯卡"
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

                // Recomputes at once, so the output follows the new unit without more typing.
                convertPressure();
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
