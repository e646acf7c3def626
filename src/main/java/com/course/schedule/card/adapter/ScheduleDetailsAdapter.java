/*
 * Renders the cells of a timetable grid. Each ScheduleDetailsModel either holds a CourseModel,
 * shown as a coloured block with title, teacher and classroom, or holds none and shows iv_item
 * instead. Taps on any cell go through onItemClick to the OnSlotClickListener given to
 * setListener, split into course taps and empty-slot taps; with no listener set, taps are ignored.
 */
package com.course.schedule.card.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.entity.database.CourseModel;
import com.course.schedule.card.entity.database.ScheduleDetailsModel;

import java.util.List;

import jzfd.dfnvjfji.kbdwry.R;

public class ScheduleDetailsAdapter extends BaseQuickAdapter<ScheduleDetailsModel, BaseViewHolder> {
    private OnSlotClickListener listener;

    public ScheduleDetailsAdapter(List<ScheduleDetailsModel> data) {
        super(R.layout.item_schedule_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleDetailsModel item) {
        // Position and hasClass are read once at bind time and captured by the click lambda below.
        final int position = getItemPosition(item);
        CourseModel courseModel = item.getCourseModel();
        final boolean hasClass = courseModel != null;
        // Exactly one of iv_item and ll_item is shown: iv_item for an empty slot, ll_item for a
        // course.
        helper.setGone(R.id.iv_item, hasClass);
        helper.setGone(R.id.ll_item, !hasClass);
        // Set before the early return so that empty slots are clickable as well.
        helper.itemView.setOnClickListener(v -> onItemClick(hasClass, position, item, v));
        if (!hasClass) {
            return;
        }

        helper.setBackgroundColor(R.id.ll_item, courseModel.getBgColor());
        helper.setText(R.id.tv_item1, courseModel.getCourseTitle());

        // Teacher and classroom lines collapse when their text is null or empty; each branch sets
        // visibility explicitly because recycled rows can carry the previous cell's state.
        if (TextUtils.isEmpty(courseModel.getTeacher())) {
            helper.setGone(R.id.tv_item2, true);
        } else {
            helper.setGone(R.id.tv_item2, false);
            helper.setText(R.id.tv_item2, courseModel.getTeacher());
        }
        if (TextUtils.isEmpty(courseModel.getClassroom())) {
            helper.setGone(R.id.tv_item3, true);
        } else {
            helper.setGone(R.id.tv_item3, false);
            helper.setText(R.id.tv_item3, courseModel.getClassroom());
        }
    }

    private void onItemClick(boolean hasClass, int position, ScheduleDetailsModel scheduleDetailsModel, View view) {
        if (listener == null) {
            return;
        }
        if (hasClass) {
            listener.onCourseClick(position, scheduleDetailsModel);
        } else {
            listener.onEmptySlotClick(position, scheduleDetailsModel);
        }
    }

    public void setListener(OnSlotClickListener listener) {
        this.listener = listener;
    }

    public interface OnSlotClickListener {
        void onCourseClick(int position, ScheduleDetailsModel scheduleDetailsModel);

        void onEmptySlotClick(int position, ScheduleDetailsModel scheduleDetailsModel);
    }
}
