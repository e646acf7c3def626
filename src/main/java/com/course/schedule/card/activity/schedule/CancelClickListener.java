/*
 * Shared dialog action that only dismisses its dialog; one stateless instance serves every cancel
 * button.
 */
package com.course.schedule.card.activity.schedule;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelClickListener implements QMUIDialogAction.ActionListener {

    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
