package com.course.schedule.card.activity.schedule

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.d.d_2
import com.course.schedule.card.adapter.ScheduleDetailsTimeAdapter

/**
 * Opens the time editor for the whole schedule whatever row was tapped; the row index is not used.
 */
internal class TimeItemClickListener(
    private val activity: ScheduleModifyActivity,
    private val adapter: ScheduleDetailsTimeAdapter,
) : d_2 {
    override fun b(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int,
    ) {
        val intent = Intent(activity, ScheduleTimeModifyActivity::class.java)
        intent.putExtra("ScheduleModel", activity.scheduleModel)
        activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            TimeModifyResultCallback(this),
        ).launch(intent)
    }

    private class TimeModifyResultCallback(
        private val listener: TimeItemClickListener,
    ) : ActivityResultCallback<ActivityResult> {
        /**
         * On success both adapters get fresh lists, since changed times can change the detail grid
         * too.
         */
        override fun onActivityResult(result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                // Models are reloaded from the database so the activity holds the saved times
                // before the lists are swapped.
                listener.activity.scheduleModel.findModels()
                listener.adapter.T(listener.activity.scheduleModel.timeModels)
                listener.activity.detailsAdapter.T(listener.activity.scheduleModel.detailsModels)
            }
        }
    }
}
