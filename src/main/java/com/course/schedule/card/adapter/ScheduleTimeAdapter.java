/*
 * Shows each ScheduleTimeModel as a period label and a start-to-end time range.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.entity.database.ScheduleTimeModel;

import java.util.List;

import jzfd.dfnvjfji.kbdwry.R;

public class ScheduleTimeAdapter extends BaseQuickAdapter<ScheduleTimeModel, BaseViewHolder> {

    public ScheduleTimeAdapter(List<ScheduleTimeModel> data) {
        super(R.layout.item_schedule_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleTimeModel item) {
        // Example: position 2 with times 08:00 and 08:45 gives "第2节" and "08:00 - 08:45";
        // concatenation also keeps the int from being read as a resource id.
        helper.setText(R.id.tv_item1, "第" + item.getItemPosition() + "节");
        helper.setText(R.id.tv_item2, item.getStartTime() + " - " + item.getEndTime());
    }
}
