/*
 * Drives the week editor screen for a schedule passed in as an intent extra. It checks the day
 * headers, today's highlight, the 70-cell grid, and adding a course through the course editor's
 * result. It also checks deleting a course through its details dialog, opening the time editor,
 * the two scroll views moving together, and recovery after recreation or a missing schedule.
 * Courses are saved straight to LitePal to stand for the other screen's work.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.course.schedule.card.activity.schedule.CourseModifyActivity;
import com.course.schedule.card.activity.schedule.ScheduleModifyActivity;
import com.course.schedule.card.activity.schedule.ScheduleTimeModifyActivity;
import com.course.schedule.card.adapter.ScheduleDetailsAdapter;
import com.course.schedule.card.entity.DateWeekModel;
import com.course.schedule.card.entity.database.CourseModel;
import com.course.schedule.card.entity.database.ScheduleDetailsModel;
import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.util.ScheduleFactory;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import jzfd.dfnvjfji.kbdwry.R;

public class ScheduleEditorTest extends AppTestBase {

    /**
     * Sends the model as the "scheduleModel" extra and waits until the cell grid has an adapter
     * before returning.
     */
    private ScheduleModifyActivity openEditor(ScheduleModel model) throws Exception {
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), ScheduleModifyActivity.class);
        intent.putExtra("scheduleModel", model);
        ScheduleModifyActivity editor = start(ScheduleModifyActivity.class, intent);
        idleUntil(() -> ((RecyclerView) editor.findViewById(R.id.recycler_schedule_details)).getAdapter() != null);
        return editor;
    }

    private ScheduleDetailsAdapter grid(Activity editor) {
        return (ScheduleDetailsAdapter) ((RecyclerView) editor.findViewById(R.id.recycler_schedule_details)).getAdapter();
    }

    @Test
    public void weekHeaderGridCourseEditorAndTimeEditor() throws Exception {
        DateWeekModel week = DateWeekModel.getModels(0).get(0);
        ScheduleModel model = ScheduleFactory.createSchedule(week, null);
        ScheduleModifyActivity editor = openEditor(model);

        assertEquals(week.getMonthMonday() + "月", ((TextView) editor.findViewById(R.id.tv_month)).getText().toString());
        assertEquals(week.getMonthMonday() + "/" + week.getMonday(),
                ((TextView) editor.findViewById(R.id.tv_week_day_1)).getText().toString());
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Adding 5 and taking mod 7 maps Monday
        // (2) to 0 and Sunday (1) to 6, giving today's header index. Only that header has a
        // background.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int[] days = {R.id.ll_week_day_1, R.id.ll_week_day_2, R.id.ll_week_day_3, R.id.ll_week_day_4,
                R.id.ll_week_day_5, R.id.ll_week_day_6, R.id.ll_week_day_7};
        for (int i = 0; i < 7; i++) {
            assertEquals(i == today, editor.findViewById(days[i]).getBackground() != null);
        }
        assertEquals(70, grid(editor).getItemCount());

        // an empty cell opens the course editor; its result brings the saved course into the cell
        RecyclerView cells = editor.findViewById(R.id.recycler_schedule_details);
        // Cells are laid out row by row, seven per row, since index 69 is row 9, column 6. So
        // child 2 is row 0, column 2, which is Wednesday; the dialog below shows 周三 for that
        // reason.
        cells.getChildAt(2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CourseModifyActivity.class.getName(), request.intent.getComponent().getClassName());
        // The cell travels as a serializable extra. Saving a course linked to it plays the part of
        // the course editor.
        ScheduleDetailsModel cell = (ScheduleDetailsModel) request.intent.getSerializableExtra("ScheduleDetailsModel");
        CourseModel course = new CourseModel();
        course.setCourseTitle("语文");
        course.setScheduleDetailsModel(cell);
        course.save();
        // Delivering RESULT_OK makes the editor show the saved course in that cell.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("语文", grid(editor).getItem(2).getCourseModel().getCourseTitle());

        // a course opens its details; delete asks first, then unlinks and removes it
        cells.getChildAt(2).performClick();
        idle();
        DialogFragment details = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("dialog_course_details");
        assertEquals("周三", ((TextView) details.requireView().findViewById(R.id.dialog_course_details_week)).getText().toString());
        details.requireView().findViewById(R.id.dialog_course_details_delete).performClick();
        idle();
        // Delete only asks first; the course is removed after the confirm button in the second
        // dialog is clicked.
        clickDialogText("确认");
        assertNull(grid(editor).getItem(2).getCourseModel());
        // where() with no conditions lists every course, so an empty result means the row is gone
        // from storage.
        assertTrue(LitePal.where().find(CourseModel.class).isEmpty());

        // the time column opens the time editor
        ((RecyclerView) editor.findViewById(R.id.recycler_schedule_time)).getChildAt(0).performClick();
        assertEquals(ScheduleTimeModifyActivity.class.getName(),
                shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // both columns scroll together
        ((NestedScrollView) editor.findViewById(R.id.nsl_schedule_details)).scrollTo(0, 120);
        assertEquals(120, editor.findViewById(R.id.nsl_schedule_time).getScrollY());
    }

    @Test
    public void courseDetailsCloseWhenTheScreenIsRecreated() throws Exception {
        ScheduleModel model = ScheduleFactory.createSchedule(DateWeekModel.getModels(0).get(0), null);
        model.findModels();
        CourseModel course = new CourseModel();
        course.setCourseTitle("物理");
        course.setScheduleDetailsModel(model.getDetailsModels().get(0));
        course.save();
        // Loads the linked course into the cell before it is sent, so the tapped cell has a course
        // and opens the details dialog.
        model.getDetailsModels().get(0).findCourseModel();
        ScheduleModifyActivity editor = openEditor(model);
        click(((RecyclerView) editor.findViewById(R.id.recycler_schedule_details)).getChildAt(0));
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("dialog_course_details"));
        // the system rebuilds the open dialog without its course: it closes instead of crashing
        ScheduleModifyActivity recreated = recreate(editor);
        assertNull(recreated.getSupportFragmentManager().findFragmentByTag("dialog_course_details"));
    }

    @Test
    public void missingScheduleShowsAnError() {
        // With no scheduleModel extra, the editor shows an error dialog, and confirming it
        // finishes the screen.
        ScheduleModifyActivity editor = start(ScheduleModifyActivity.class);
        clickDialogText("确定");
        assertTrue(editor.isFinishing());
    }
}
