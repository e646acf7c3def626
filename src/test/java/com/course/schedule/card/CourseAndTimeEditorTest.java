/*
 * Tests the course editor and the class-time editor against the LitePal database. Each test builds
 * a schedule through ScheduleFactory, opens an editor with a model as a serializable extra, edits
 * fields or dialogs, saves from the top bar, and then checks toasts, the activity result and the
 * stored rows. The time-editor test depends on the order of steps: a time edit first, then adds up
 * to the maximum, then deletes down to the minimum, with the row counts checked at each limit.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.course.schedule.card.activity.schedule.CourseModifyActivity;
import com.course.schedule.card.activity.schedule.ScheduleTimeModifyActivity;
import com.course.schedule.card.entity.DateWeekModel;
import com.course.schedule.card.entity.database.CourseModel;
import com.course.schedule.card.entity.database.ScheduleDetailsModel;
import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.entity.database.ScheduleTimeModel;
import com.course.schedule.card.util.ScheduleFactory;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.litepal.LitePal;

import java.io.Serializable;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;
import jzfd.dfnvjfji.kbdwry.R;

public class CourseAndTimeEditorTest extends AppTestBase {

    /**
     * The extra is put under the key the editor reads, then started through the base class so it
     * is closed after the test.
     */
    private <T extends Activity> T open(Class<T> activityClass, String key, Serializable extra) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), activityClass);
        intent.putExtra(key, extra);
        return start(activityClass, intent);
    }

    /**
     * Creates a schedule for the first DateWeekModel entry; findModels is called before the tests
     * read its details and time rows.
     */
    private ScheduleModel schedule() {
        ScheduleModel model = ScheduleFactory.createSchedule(DateWeekModel.getModels(0).get(0), null);
        model.findModels();
        return model;
    }

    /**
     * Sets the text directly, with no key events, before the save button reads it.
     */
    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void courseEditorRequiresATitleThenSavesAndLinksTheCourse() {
        ScheduleDetailsModel cell = schedule().getDetailsModels().get(5);
        CourseModifyActivity editor = open(CourseModifyActivity.class, "ScheduleDetailsModel", cell);
        // Spaces alone count as no title, so saving is refused with a toast.
        type(editor, R.id.et_course_title, "   ");
        editor.findViewById(R.id.top_bar_right_text).performClick();
        assertEquals("请输入课程！", toast());
        // Opening the colour picker before saving must not stop the save that follows.
        editor.findViewById(R.id.iv_color).performClick();
        idle();
        type(editor, R.id.et_course_title, "英语");
        type(editor, R.id.et_course_teacher, "王老师");
        editor.findViewById(R.id.top_bar_right_text).performClick();
        // A successful save finishes the editor with RESULT_OK.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The true argument loads associations eagerly, so getCourseModel returns the linked
        // course.
        List<ScheduleDetailsModel> linked = LitePal.where("id = ?", String.valueOf(cell.getId())).find(ScheduleDetailsModel.class, true);
        CourseModel course = linked.get(0).getCourseModel();
        assertEquals("英语", course.getCourseTitle());
        assertEquals("王老师", course.getTeacher());

        // editing the linked course changes it in place
        CourseModifyActivity again = open(CourseModifyActivity.class, "ScheduleDetailsModel", linked.get(0));
        assertEquals("英语", ((EditText) again.findViewById(R.id.et_course_title)).getText().toString());
        type(again, R.id.et_course_title, "数学");
        again.findViewById(R.id.top_bar_right_text).performClick();
        assertEquals("数学", LitePal.where().find(CourseModel.class).get(0).getCourseTitle());
        // Still one course: the second save updated the first instead of adding another.
        assertEquals(1, LitePal.where().find(CourseModel.class).size());
    }

    @Test
    public void colourPickerKeepsWorkingAfterTheScreenIsRecreated() {
        CourseModifyActivity editor = open(CourseModifyActivity.class, "ScheduleDetailsModel", schedule().getDetailsModels().get(0));
        click(editor.findViewById(R.id.iv_color));
        CourseModifyActivity recreated = recreate(editor);
        // The picker dialog is found again by its tag after recreation, so it was restored with
        // the new instance.
        DialogFragment picker = (DialogFragment) recreated.getSupportFragmentManager().findFragmentByTag("dialog_color");
        ((ColorPicker) picker.requireView().findViewById(R.id.dialog_color_picker_colorPicker)).setColor(Color.RED);
        click(picker.requireView().findViewById(R.id.dialog_color_picker_sure));
        type(recreated, R.id.et_course_title, "化学");
        recreated.findViewById(R.id.top_bar_right_text).performClick();
        // The red picked in the restored dialog is what was stored for the course.
        assertEquals(Color.RED, LitePal.where().find(CourseModel.class).get(0).getBgColor());
    }

    @Test
    public void courseEditorWithoutACellShowsAnError() {
        // With no cell extra, the editor shows a dialog and finishes once it is confirmed.
        CourseModifyActivity editor = start(CourseModifyActivity.class);
        clickDialogText("确定");
        assertTrue(editor.isFinishing());
    }

    @Test
    public void timeEditorEditsAddsUpToFifteenAndDeletesDownToEight() throws Exception {
        ScheduleModel model = schedule();
        ScheduleTimeModifyActivity editor = open(ScheduleTimeModifyActivity.class, "ScheduleModel", model);
        RecyclerView rows = editor.findViewById(R.id.recycler_schedule_time);

        rows.getChildAt(0).performClick();
        idle();
        WheelView start = (WheelView) findWheel(latestDialog().getWindow().getDecorView());
        // Index 40 of the first wheel is expected to read 09:20 once confirmed.
        start.setSelectedIndex(40);
        clickDialogText("确定");
        assertEquals("时间已更新！", toast());
        ScheduleTimeModel first = LitePal.where("scheduleModel_id = ?", String.valueOf(model.getId()))
                .order("itemPosition asc").find(ScheduleTimeModel.class).get(0);
        assertEquals("09:20", first.getStartTime());
        // the end follows a start that passed it
        assertEquals("09:25", first.getEndTime());

        // Five adds take the schedule from 10 to 15 periods, each confirmed in its dialog.
        for (int count = 10; count < 15; count++) {
            editor.findViewById(R.id.btn_add).performClick();
            idle();
            clickDialogText("确定");
        }
        assertEquals("添加成功！", toast());
        editor.findViewById(R.id.btn_add).performClick();
        // A sixth add is refused at the 15 maximum.
        assertEquals("最多15节！", toast());
        // 105 cells is 15 periods times 7 days.
        assertEquals(105, LitePal.where("scheduleModel_id = ?", String.valueOf(model.getId())).find(ScheduleDetailsModel.class).size());

        // Seven deletes take it from 15 periods down to 8.
        for (int count = 15; count > 8; count--) {
            editor.findViewById(R.id.btn_delete).performClick();
            idle();
            clickDialogText("确定");
        }
        editor.findViewById(R.id.btn_delete).performClick();
        assertEquals("最少8节！", toast());
        assertEquals(8, LitePal.where("scheduleModel_id = ?", String.valueOf(model.getId())).find(ScheduleTimeModel.class).size());
        // 56 cells is 8 periods times 7 days, so deleting a period removes its cells for every
        // day.
        assertEquals(56, LitePal.where("scheduleModel_id = ?", String.valueOf(model.getId())).find(ScheduleDetailsModel.class).size());
        // RESULT_OK is set once the rows have been changed.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /**
     * Depth-first search that returns the first WheelView in child order, or null.
     */
    private static android.view.View findWheel(android.view.View root) {
        if (root instanceof WheelView) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = findWheel(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
