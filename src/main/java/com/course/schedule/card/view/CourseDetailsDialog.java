/*
 * Shows one scheduled course in a dialog: its week label, date, start and end times, period
 * number, title, teacher, classroom and remarks. These values come from the course model, the week
 * map and the time model passed to the constructor. Creating the view binds the widgets, fills
 * them, and then wires the delete and edit buttons. Each button closes the dialog first and then
 * tells the optional listener, which the caller attaches through the chainable setListener.
 */
package com.course.schedule.card.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.course.schedule.card.entity.database.CourseModel;
import com.course.schedule.card.entity.database.ScheduleTimeModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.Map;

import jzfd.dfnvjfji.kbdwry.R;

/**
 * 日程详情
 */
public class CourseDetailsDialog extends DialogFragment {

    private final CourseModel courseModel;
    /**
     * Read by key: "week" gives the text after 周 and "day" gives the date text. A missing week key
     * yields 周null in the label.
     */
    private final Map<String, String> weekData;
    private final ScheduleTimeModel timeModel;
    private Listener   listener;//监听器
    private TextView   tvWeek;//周
    private TextView   tvDate;//日期
    private TextView   tvTime;//时间
    private TextView              tvTitle;//标题
    private TextView              tvTeacher;//老师
    private TextView              tvClassroom;//教室
    private TextView              tvPosition;//第几节课
    private TextView              tvRemarks;//备注
    private QMUIAlphaImageButton ibDelete;//删除按钮
    private QMUIAlphaImageButton ibUpdate;//修改按钮
    
    /**
     * Used by the system when it recreates the dialog; the arguments are held in fields instead of
     * a Bundle and are not restored, so such a dialog closes at once.
     */
    public CourseDetailsDialog() {
        this(null, null, null);
    }

    public CourseDetailsDialog(CourseModel courseModel, Map<String, String> weekData, ScheduleTimeModel timeModel) {
        this.courseModel = courseModel;
        this.weekData = weekData;
        this.timeModel = timeModel;
    }

    /**
     * 删除事件
     */
    private void onDeleteClick(View view) {
        // Closing first means the listener runs after the dialog is gone. With a null listener the
        // button only dismisses.
        dismiss();
        if (listener != null) {
            listener.onDelete();
        }
    }

    /**
     * 修改事件
     */
    private void onUpdateClick(View view) {
        // Same order as delete: dismiss, then notify the listener if one is set.
        dismiss();
        if (listener != null) {
            listener.onUpdate();
        }
    }

    /**
     * 填充数据
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        this.tvWeek.setText("周" + weekData.get("week"));
        this.tvDate.setText(weekData.get("day"));
        // Start and end times go on two lines of the same view.
        this.tvTime.setText(timeModel.getStartTime() + "\n" + timeModel.getEndTime());
        // For example, an item position of 3 yields 第3节课.
        this.tvPosition.setText("第" + timeModel.getItemPosition() + "节课");
        this.tvTitle.setText(courseModel.getCourseTitle());
        this.tvTeacher.setText(courseModel.getTeacher());
        this.tvClassroom.setText(courseModel.getClassroom());
        this.tvRemarks.setText("备注：");
        // TextUtils.isEmpty covers both null and empty remarks, so either case shows as 备注：无.
        // Otherwise the remark text is appended after the label.
        this.tvRemarks.append(TextUtils.isEmpty(courseModel.getRemarks()) ? "无" : courseModel.getRemarks());
    }

    /**
     * 设置事件监听
     */
    private void initEvent() {
        this.ibDelete.setOnClickListener(this::onDeleteClick);
        this.ibUpdate.setOnClickListener(this::onUpdateClick);
    }

    /**
     * 初始化控件
     */
    private void initView(View rootView) {
        this.tvWeek = rootView.findViewById(R.id.dialog_course_details_week);
        this.tvDate = rootView.findViewById(R.id.dialog_course_details_date);
        this.tvTime = rootView.findViewById(R.id.dialog_course_details_time);
        this.tvTitle = rootView.findViewById(R.id.dialog_course_details_title);
        this.tvTeacher = rootView.findViewById(R.id.dialog_course_details_teacher);
        this.tvClassroom = rootView.findViewById(R.id.dialog_course_details_classroom);
        this.tvPosition = rootView.findViewById(R.id.dialog_course_details_position);
        this.tvRemarks = rootView.findViewById(R.id.dialog_course_details_remarks);
        this.ibDelete = rootView.findViewById(R.id.dialog_course_details_delete);
        this.ibUpdate = rootView.findViewById(R.id.dialog_course_details_update);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A recreated instance has a null course because the no-argument constructor passes nulls.
        // It closes itself and returns no view, which also keeps initData from reading the null
        // models.
        if (courseModel == null) {
            dismiss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_course_details, container, false);
        
        initView(rootView);//初始化控件
        initData();//填充数据
        initEvent();//设置事件
        
        return rootView;
    }
    
    /**
     * Returns this so it can be chained onto the constructor before the dialog is shown.
     */
    public CourseDetailsDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }
    
    public interface Listener {
        /**
         * 删除日程
         */
        void onDelete();
        
        /**
         * 修改日程
         */
        void onUpdate();
    }
}
