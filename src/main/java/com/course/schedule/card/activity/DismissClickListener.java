package com.course.schedule.card.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b;

/**
 * Shared stateless listener that only closes the dialog, used for cancel buttons.
 */
final class DismissClickListener implements b.b_2 {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void a(QMUIDialog qMUIDialog, int i) {
        qMUIDialog.dismiss();
    }
}
