/*
 * Converts a mass typed into et1 into the unit chosen for et2, writing the result into et2 as the
 * user types. fromUnit and toUnit are indexes into the same four-entry unit list that clickTxt
 * shows, ordered from 千克 down to 微克. Every text change in et1 and every pick in the unit dialog
 * reruns convertValue. Views are fetched through findCachedView, which keeps a lazily built
 * id-to-view map.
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

import jzfd.dfnvjfji.kbdwry.R;

public final class ZhiliangActivity extends BaseActivity {
    private HashMap viewCache;

    /**
     * Both are indexes into the units array in clickTxt, where 0 is 千克 and 3 is 微克. fromUnit
     * starts at 0 and toUnit at 1, so the first conversion runs from 千克 to 克.
     */
    private int fromUnit;
    private int toUnit = 1;

    /**
     * These static bridges let the anonymous listeners reach the private convertValue and the unit
     * fields.
     */
    public static final void updateResult(ZhiliangActivity activity) {
        activity.convertValue();
    }

    public static final void setFromUnit(ZhiliangActivity activity, int unit) {
        activity.fromUnit = unit;
    }

    public static final void setToUnit(ZhiliangActivity activity, int unit) {
        activity.toUnit = unit;
    }

    /**
     * Reads et1 and overwrites et2. et2 is never parsed, so the conversion runs one way only.
     * Empty input, or text that doesn't parse yet such as "." or "-", clears et2 instead of
     * throwing.
     */
    private final void convertValue() {
        if (((EditText) findCachedView(R.id.et1)).getText().toString().length() == 0) {
            ((EditText) findCachedView(R.id.et2)).setText("");
        } else {
            double value;
            try {
                value = Double.parseDouble(((EditText) findCachedView(R.id.et1)).getText().toString());
            } catch (NumberFormatException e) {
                // 输入尚不是完整的数字（如 "." 或 "-"）
                ((EditText) findCachedView(R.id.et2)).setText("");
                return;
            }

            // When both sides use the same unit, the typed text is copied verbatim, so "1.50"
            // stays "1.50" rather than becoming "1.5".
            if (fromUnit == toUnit) {
                ((EditText) findCachedView(R.id.et2)).setText(((EditText) findCachedView(R.id.et1)).getText().toString());
            } else {
                double result = 0.0D;
                // 相邻单位之间相差1000倍
                int ex = toUnit - fromUnit;
                // ex counts steps down the list, and each step toward a smaller unit multiplies by
                // 1000. From 千克 (0) to 毫克 (2), ex is 2 and 5 becomes 5 × 1000² = 5000000.0. From
                // 微克 (3) to 克 (1), ex is -2 and 2500 becomes 2500 / 1000² = 0.0025.
                if (ex > 0) {
                    result = value * Math.pow(1000.0D, ex);
                } else {
                    result = value / Math.pow(1000.0D, Math.abs(ex));
                }

                ((EditText) findCachedView(R.id.et2)).setText(String.valueOf(result));
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversion_zhiliang;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) this.findCachedView(R.id.topbar)).setTitle("质量换算");
        ((QMUITopBarLayout) this.findCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ZhiliangActivity.this.finish();
            }
        });
        ((EditText) this.findCachedView(R.id.et1)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ZhiliangActivity.updateResult(ZhiliangActivity.this);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
    }

    /**
     * Caches each lookup by id, boxing the int key. A missing view is stored as null, and because
     * get then returns null, it is looked up again on every later call.
     */
    public View findCachedView(int id) {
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

    /**
     * The tapped view picks the side: tv1 sets the source unit, and any other view sets the target
     * unit. After a pick, the label is updated, the result is recomputed with the new pair, and
     * the dialog is dismissed.
     */
    public final void clickTxt(final View v) {
        final String[] units = new String[]{"千克", "克", "毫克", "微克"};
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(context);
        builder.addItems(units, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (v.getId() == R.id.tv1) {
                    TextView textView = (TextView) ZhiliangActivity.this.findCachedView(R.id.tv1);
                    textView.setText(units[which]);

                    ZhiliangActivity.setFromUnit(ZhiliangActivity.this, which);
                } else {
                    TextView textView = (TextView) ZhiliangActivity.this.findCachedView(R.id.tv2);
                    textView.setText(units[which]);

                    ZhiliangActivity.setToUnit(ZhiliangActivity.this, which);
                }

                ZhiliangActivity.updateResult(ZhiliangActivity.this);
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
