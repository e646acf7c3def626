/*
 * Shows one row per ScheduleTimeModel with the period number, start time and end time in three
 * separate text views of item_schedule_details_time.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.entity.database.ScheduleTimeModel;

import java.util.List;

import jzfd.dfnvjfji.kbdwry.R;

public class ScheduleDetailsTimeAdapter extends BaseQuickAdapter<ScheduleTimeModel, BaseViewHolder> {

    public ScheduleDetailsTimeAdapter(List<ScheduleTimeModel> data) {
        super(R.layout.item_schedule_details_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleTimeModel item) {
        // Appending "" makes a String, so position 3 shows as "3"; a bare int would pick the
        // setText overload that takes a string resource id.
        helper.setText(R.id.tv_item1, item.getItemPosition() + "");
        helper.setText(R.id.tv_item2, item.getStartTime());
        helper.setText(R.id.tv_item3, item.getEndTime());
    }
}
