/*
 * Lets the user add or edit the course attached to one schedule entry passed in the launching
 * intent. initData checks that extra: if it is missing, it shows a dialog that closes the screen.
 * Otherwise initCourse treats the entry as new or existing by whether it already has a course,
 * fills the inputs and wires the colour picker. Saving runs isInputValid, which copies the trimmed
 * field text into courseModel, then inserts or updates through LitePal and finishes with
 * RESULT_OK.
 */
package com.course.schedule.card.activity.schedule

import android.content.ContentValues
import android.graphics.Color
import android.widget.Toast
import com.course.schedule.card.R
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.database.CourseModel
import com.course.schedule.card.entity.database.ScheduleDetailsModel
import com.course.schedule.card.view.ColorPickerDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_course_modify.*
import org.litepal.LitePal

class CourseModifyActivity : BaseActivity() {
    private lateinit var courseModel: CourseModel
    private lateinit var scheduleDetailsModel: ScheduleDetailsModel
    /**
     * Set once in initCourse and read by onSaveClick to choose between insertCourse and
     * updateCourse.
     */
    private var isNewCourse = true
    private lateinit var colorPickerDialog: ColorPickerDialog

    override fun getLayoutId(): Int {
        return R.layout.activity_course_modify
    }

    override fun initData() {
        topbar.setTitle("课程")
        topbar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        val serializableExtra = intent.getSerializableExtra("ScheduleDetailsModel")
        if (null != serializableExtra && serializableExtra is ScheduleDetailsModel) {
            // The Save button exists only on this branch, so both lateinit models are assigned
            // before any click can reach isInputValid.
            topbar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener {
                if (isInputValid()) {
                    onSaveClick()
                }
            }
            scheduleDetailsModel = serializableExtra
            initCourse()
        } else {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("课程表有误，无法操作！")
            builder.addAction("确定") { dialog, _ ->
                dialog!!.dismiss()
                finish()
            }
            builder.show()
        }
    }

    private fun initCourse() {
        isNewCourse = scheduleDetailsModel.courseModel == null
        if (isNewCourse) {
            topbar.setTitle("添加课程")
            courseModel = CourseModel()
            courseModel.scheduleDetailsModel = scheduleDetailsModel
            courseModel.bgColor = Color.parseColor("#4C9FFF")
            iv_color.setColorFilter(courseModel.bgColor)
        } else {
            topbar.setTitle("修改课程")
            // The existing course object is edited in place, so updateCourse can write it back by
            // its id.
            courseModel = scheduleDetailsModel.courseModel
            fillInputs()
        }
        // A picker the system restored on recreation is reused, so it gets the listener again.
        colorPickerDialog = supportFragmentManager.findFragmentByTag("dialog_color") as? ColorPickerDialog ?: ColorPickerDialog()
        colorPickerDialog.setOnColorListener(object : ColorPickerDialog.OnColorListener {
            override fun onEnsure(color: Int) {
                // The chosen colour is only kept in memory here and is written to the database
                // when Save is pressed.
                courseModel.bgColor = color
                iv_color.setColorFilter(courseModel.bgColor)
            }
        })
        colorPickerDialog.setColor(courseModel.bgColor)
        iv_color.setOnClickListener { colorPickerDialog.show(supportFragmentManager, "dialog_color") }
    }

    private fun isInputValid(): Boolean {
        // The title is stored before it is checked, and a whitespace-only title trims to an empty
        // string, which blocks the save. The other fields are copied only after the title passes.
        courseModel.courseTitle = et_course_title.text.toString().trim()
        if (null == courseModel.courseTitle || courseModel.courseTitle.length == 0) {
            Toast.makeText(this, "请输入课程！", Toast.LENGTH_LONG).show()
            return false
        }
        courseModel.teacher = et_course_teacher.text.toString().trim()
        courseModel.classroom = et_course_classroom.text.toString().trim()
        courseModel.remarks = et_course_remarks.text.toString().trim()
        return true
    }

    private fun onSaveClick() {
        if (isNewCourse) insertCourse() else updateCourse()
        // RESULT_OK is set only after a successful save path, while the back button leaves the
        // default result.
        setResult(RESULT_OK)
        finish()
    }

    private fun insertCourse() {
        // The save gives courseModel the id that both updates below rely on, so it must run first.
        courseModel.save()

        // link the course and the schedule entry to each other
        val cv = ContentValues()
        cv.put("scheduleDetailsModel_id", scheduleDetailsModel.id)
        LitePal.update(CourseModel::class.java, cv, courseModel.id.toLong())
        cv.clear()
        cv.put("courseModel_id", courseModel.id)
        LitePal.update(ScheduleDetailsModel::class.java, cv, scheduleDetailsModel.id.toLong())
    }

    /**
     * Only the editable columns are written, so the link columns set by insertCourse stay
     * unchanged.
     */
    private fun updateCourse() {
        val cv = ContentValues()
        cv.put("courseTitle", courseModel.courseTitle)
        cv.put("teacher", courseModel.teacher)
        cv.put("classroom", courseModel.classroom)
        cv.put("bgColor", courseModel.bgColor)
        cv.put("remarks", courseModel.remarks)
        LitePal.update(CourseModel::class.java, cv, courseModel.id.toLong())
    }

    private fun fillInputs() {
        et_course_title.setText(courseModel.courseTitle)
        et_course_teacher.setText(courseModel.teacher)
        et_course_classroom.setText(courseModel.classroom)
        iv_color.setColorFilter(courseModel.bgColor)
        et_course_remarks.setText(courseModel.remarks)
    }
}
