/*
 * Lists ScheduleModel rows, each showing its week time text in tv_item1, and lets a new schedule
 * be put at the top.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.entity.database.ScheduleModel;

import java.util.List;

import jzfd.dfnvjfji.kbdwry.R;

public class ScheduleAdapter extends BaseQuickAdapter<ScheduleModel, BaseViewHolder> {

    public ScheduleAdapter(List<ScheduleModel> data) {
        super(R.layout.item_schedule, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleModel item) {
        helper.setText(R.id.tv_item1, item.getWeekTime());
    }

    public void addScheduleToTop(ScheduleModel scheduleModel) {
        // The backing list is changed before the insert notice so list and view agree;
        // compatibilityDataSizeChanged(1) then follows for the one added item.
        getData().add(0, scheduleModel);
        notifyItemInserted(0);
        compatibilityDataSizeChanged(1);
    }
}
