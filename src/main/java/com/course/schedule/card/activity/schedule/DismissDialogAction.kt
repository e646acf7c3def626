/*
 * Stateless dialog listener that only dismisses its dialog, shared as one object wherever a button
 * needs no other effect.
 */
package com.course.schedule.card.activity.schedule

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissDialogAction : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
