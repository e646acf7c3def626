/*
 * Handles taps on the time column by opening ScheduleTimeModifyActivity with the activity's whole
 * schedule model, whichever row was tapped. When that screen returns RESULT_OK, a nested callback
 * calls findModels on the model and gives the resulting time and slot lists to both adapters, so
 * the column and the grid are redrawn together. The listener keeps the activity and time adapter
 * so that callback can reach them.
 */
package com.course.schedule.card.activity.schedule

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.course.schedule.card.adapter.ScheduleDetailsTimeAdapter

internal class TimeItemClickListener(
    private val activity: ScheduleModifyActivity,
    private val adapter: ScheduleDetailsTimeAdapter,
) : OnItemClickListener {
    override fun onItemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        val intent = Intent(activity, ScheduleTimeModifyActivity::class.java)
        intent.putExtra("ScheduleModel", activity.scheduleModel)
        // Registering under one fixed key on each tap replaces any earlier callback for it, so
        // only the latest launch is handled.
        activity.activityResultRegistry.register(
            "timeEditor",
            ActivityResultContracts.StartActivityForResult(),
            TimeModifyResultCallback(this),
        ).launch(intent)
    }

    private class TimeModifyResultCallback(
        private val listener: TimeItemClickListener,
    ) : ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                listener.activity.scheduleModel.findModels()
                listener.adapter.setList(listener.activity.scheduleModel.timeModels)
                listener.activity.detailsAdapter.setList(listener.activity.scheduleModel.detailsModels)
            }
        }
    }
}
