/*
 * Drives the list of saved weeks: adding a week from the picker, refusing a week that already
 * exists, newest-first ordering, and copying or deleting a week from a long-press menu. Picker
 * entries are chosen by the weekTime labels from the same DateWeekModel list the screen builds,
 * and results are checked in the LitePal tables.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.course.schedule.card.activity.ScheduleActivity;
import com.course.schedule.card.activity.schedule.ScheduleModifyActivity;
import com.course.schedule.card.adapter.ScheduleAdapter;
import com.course.schedule.card.entity.DateWeekModel;
import com.course.schedule.card.entity.database.CourseModel;
import com.course.schedule.card.entity.database.ScheduleDetailsModel;
import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.util.ScheduleFactory;

import org.junit.Test;
import org.litepal.LitePal;

import java.util.List;

import jzfd.dfnvjfji.kbdwry.R;

public class ScheduleTest extends AppTestBase {
    /**
     * Built from today when the test instance is created, so its labels match the picker the
     * activity shows.
     */
    private final List<DateWeekModel> weeks = DateWeekModel.getModels(21);

    private RecyclerView list(ScheduleActivity activity) {
        return activity.findViewById(R.id.recycler_schedule);
    }

    /**
     * Taps the picker row for the given week index, then waits until the list holds expectedCount
     * rows.
     */
    private void pickWeek(ScheduleActivity activity, int week, int expectedCount) throws Exception {
        clickDialogText(weeks.get(week).getWeekTime());
        idleUntil(() -> list(activity).getAdapter().getItemCount() == expectedCount);
    }

    @Test
    public void addWeeksNewestFirstAndRefuseAnExistingWeek() throws Exception {
        ScheduleActivity activity = start(ScheduleActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        activity.findViewById(R.id.layout_empty).performClick();
        idle();
        // Picking the current week from the empty state saves a schedule and opens the editor for
        // it.
        pickWeek(activity, 0, 1);
        assertEquals(ScheduleModifyActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());

        ((View) activity.findViewById(R.id.top_bar_right_image)).performClick();
        idle();
        // Week 2 is added second but is checked below to sort first.
        pickWeek(activity, 2, 2);
        ((View) activity.findViewById(R.id.top_bar_right_image)).performClick();
        idle();
        // Picking week 0 again only shows a toast and adds no row.
        clickDialogText(weeks.get(0).getWeekTime());
        assertEquals("该时间的课程表已存在！", toast());

        // Ordering by Monday's year, month and day, all descending, puts the latest week first.
        List<ScheduleModel> saved = LitePal.order("yearMonday desc, monthMonday desc, monday desc").find(ScheduleModel.class);
        assertEquals(weeks.get(2).getWeekTime(), saved.get(0).getWeekTime());
        saved.get(0).findModels();
        assertEquals(70, saved.get(0).getDetailsModels().size());
        assertEquals(10, saved.get(0).getTimeModels().size());

        // a reopened list shows them newest first
        ScheduleActivity reopened = start(ScheduleActivity.class);
        assertEquals(2, list(reopened).getAdapter().getItemCount());
        assertEquals(weeks.get(2).getWeekTime(), ((ScheduleAdapter) list(reopened).getAdapter()).getItem(0).getWeekTime());
    }

    @Test
    public void longPressCopiesAWeekWithItsCoursesOrDeletesIt() throws Exception {
        // Saved before the screen starts so the list shows it. The course in cell 3 checks that
        // copies carry courses over.
        ScheduleModel source = ScheduleFactory.createSchedule(weeks.get(0), null);
        source.findModels();
        ScheduleDetailsModel cell = source.getDetailsModels().get(3);
        CourseModel course = new CourseModel();
        course.setCourseTitle("数学");
        course.setScheduleDetailsModel(cell);
        course.save();

        ScheduleActivity activity = start(ScheduleActivity.class);
        list(activity).getChildAt(0).performLongClick();
        idle();
        clickDialogText("复制");
        // Copying to week 1 adds a second row, and the copy is handed to the editor as the
        // "scheduleModel" extra.
        pickWeek(activity, 1, 2);
        ScheduleModel copy = (ScheduleModel) nextIntent().getSerializableExtra("scheduleModel");
        copy.findModels();
        assertEquals(weeks.get(1).getWeekTime(), copy.getWeekTime());
        assertEquals(10, copy.getTimeModels().size());
        // Courses are copied by cell position: cell 3 keeps its course and cell 4 stays empty.
        assertEquals("数学", copy.getDetailsModels().get(3).getCourseModel().getCourseTitle());
        assertNull(copy.getDetailsModels().get(4).getCourseModel());

        // With newest first, child 1 is the original week 0 schedule.
        list(activity).getChildAt(1).performLongClick();
        idle();
        clickDialogText("删除");
        clickDialogText("确定");
        assertEquals("删除成功！", toast());
        assertEquals(1, LitePal.where().find(ScheduleModel.class).size());
        // 70 cells remain, which is one week's grid, so deleting a schedule also removed its
        // cells.
        assertEquals(70, LitePal.where().find(ScheduleDetailsModel.class).size());
    }
}
