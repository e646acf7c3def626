/*
 * Shows one schedule as a week grid and lets the user add, edit and delete courses in its slots.
 * initData takes the ScheduleModel from the launching intent and calls findModels on it on a
 * worker thread. It then builds the week header, the time column, the seven-column slot grid and
 * the linked scrolling on the main thread. Taps on empty slots open CourseModifyActivity, and taps
 * on filled slots open CourseDetailsDialog, which leads to delete confirmation or the same editor.
 * scheduleModel, weekData and detailsAdapter are set during that startup and read later by click
 * handlers and TimeItemClickListener.
 */
package com.course.schedule.card.activity.schedule

import android.content.ContentValues
import android.content.Intent
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.course.schedule.card.R
import com.course.schedule.card.adapter.ScheduleDetailsAdapter
import com.course.schedule.card.adapter.ScheduleDetailsTimeAdapter
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.database.CourseModel
import com.course.schedule.card.entity.database.ScheduleDetailsModel
import com.course.schedule.card.entity.database.ScheduleModel
import com.course.schedule.card.util.ScheduleFactory
import com.course.schedule.card.view.CourseDetailsDialog
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.sdk27.coroutines.onScrollChange
import org.jetbrains.anko.sdk27.coroutines.onTouch
import org.litepal.LitePal

class ScheduleModifyActivity :
    BaseActivity(),
    ScheduleDetailsAdapter.OnSlotClickListener {
    /**
     * Assigned only when the intent carries a ScheduleModel; TimeItemClickListener also reads it
     * and calls findModels on it again after a time edit.
     */
    internal lateinit var scheduleModel: ScheduleModel
    /**
     * Entry 0 holds the month label, and entries 1 onward hold one day each under the "day" and
     * "isToday" keys, so grid column x reads weekData[x + 1].
     */
    private lateinit var weekData: List<Map<String, String>>
    /**
     * Internal so TimeItemClickListener can push reloaded slot lists into it after a time edit.
     */
    internal lateinit var detailsAdapter: ScheduleDetailsAdapter

    private fun openCourseEditor(position: Int, scheduleDetailsModel: ScheduleDetailsModel) {
        // 课程详情则是修改课程数据
        // 空打开可填的空
        val intent = Intent(this, CourseModifyActivity::class.java)
        // The editor gets the slot model itself, and the callback never reads result data; on
        // success it refreshes the same in-memory object captured here.
        intent.putExtra("ScheduleDetailsModel", scheduleDetailsModel)
        // Registered under one key on every tap, which replaces the previous handler; the registry
        // accepts this after the screen has started, unlike registerForActivityResult.
        val activityResultLauncher =
            activityResultRegistry.register("courseEditor", ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // Only RESULT_OK refreshes, so a cancelled editor leaves the cell as drawn;
                    // findCourseModel runs on the captured slot, then only that one grid position
                    // is rebound.
                    scheduleDetailsModel.findCourseModel()
                    detailsAdapter.notifyItemChanged(position)
                }
            }
        activityResultLauncher.launch(intent)
    }

    /**
     * Precondition: the slot has a course, since its title and id are read without a null check;
     * this is reached only from the details dialog of a filled slot.
     */
    private fun showDeleteDialog(
        position: Int,
        scheduleDetailsModel: ScheduleDetailsModel,
    ) {
        val builder = QMUIDialog.MessageDialogBuilder(this@ScheduleModifyActivity)
        builder.setTitle(scheduleDetailsModel.courseModel.courseTitle)
        builder.setMessage("确认删除此课程？")
        builder.addAction("取消", DismissDialogAction)
        builder.addAction("确认") { dialog, _ ->
            dialog.dismiss()
            // 删除当前课程
            val values = ContentValues()
            // The cast selects the Long overload of ContentValues.put so the column is written as
            // NULL, detaching the slot row before its course row is deleted.
            values.put("courseModel_id", null as Long?)
            LitePal.update(
                ScheduleDetailsModel::class.java,
                values,
                scheduleDetailsModel.id,
            )
            // The course id must be read here, before the in-memory reference is cleared on the
            // next step.
            LitePal.delete(CourseModel::class.java, scheduleDetailsModel.courseModel.id)
            // 更新课程内存
            scheduleDetailsModel.courseModel = null
            // Rebinding just this position redraws the cell from the now-null course.
            detailsAdapter.notifyItemChanged(position)
        }
        builder.show()
    }

    private fun setupDetailsRecycler() {
        // Seven spans, one per weekday header, so the flat detailsModels list fills the grid row
        // by row, one time row per grid row.
        val gridLayoutManager = GridLayoutManager(this@ScheduleModifyActivity, 7)
        findViewById<RecyclerView>(R.id.recycler_schedule_details).layoutManager = gridLayoutManager
        detailsAdapter = ScheduleDetailsAdapter(scheduleModel.detailsModels)
        detailsAdapter.setListener(this@ScheduleModifyActivity)
        findViewById<RecyclerView>(R.id.recycler_schedule_details).adapter = detailsAdapter
    }

    private fun initScroll() {
        // Records which scroll view the user touched last: true for the grid, false for the time
        // column. Only that view copies its scrollY to the other, so the programmatic scroll it
        // causes is ignored by the other listener instead of being echoed back.
        val gridScrollStart = Ref.BooleanRef()
        gridScrollStart.element = true
        findViewById<NestedScrollView>(R.id.nsl_schedule_details).onTouch { _, _ ->
            gridScrollStart.element = true
        }
        findViewById<NestedScrollView>(R.id.nsl_schedule_details)
            .setOnScrollChangeListener { _, _, scrollY, _, _ ->
                if (gridScrollStart.element) {
                    // Dragging the grid to scrollY 240 sets the time column to 240; the time
                    // column's listener then sees the flag still true and does nothing.
                    findViewById<NestedScrollView>(R.id.nsl_schedule_time).scrollY = scrollY
                }
            }
        findViewById<NestedScrollView>(R.id.nsl_schedule_time).onTouch { _, _ ->
            gridScrollStart.element = false
        }
        findViewById<NestedScrollView>(R.id.nsl_schedule_time).setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (!gridScrollStart.element) {
                findViewById<NestedScrollView>(R.id.nsl_schedule_details).scrollY = scrollY
            }
        }
    }

    private fun initTimeRecycler() {
        val scheduleDetailsTimeAdapter = ScheduleDetailsTimeAdapter(scheduleModel.timeModels)
        scheduleDetailsTimeAdapter.setOnItemClickListener(TimeItemClickListener(this, scheduleDetailsTimeAdapter))
        findViewById<RecyclerView>(R.id.recycler_schedule_time).layoutManager =
            LinearLayoutManager(this@ScheduleModifyActivity)
        findViewById<RecyclerView>(R.id.recycler_schedule_time).adapter = scheduleDetailsTimeAdapter
    }

    private fun initWeek() {
        // The header row copies the grid's horizontal offset so each day label stays above its
        // column.
        findViewById<HorizontalScrollView>(R.id.hsv_details).onScrollChange { _, scrollX, _, _, _ ->
            findViewById<LinearLayout>(R.id.ll_week).scrollX = scrollX
        }
        weekData = ScheduleFactory.createWeekHeaders(scheduleModel)
        findViewById<TextView>(R.id.tv_month).text = weekData[0]["month"]
        val linearLayouts =
            arrayOf(
                findViewById<LinearLayout>(R.id.ll_week_day_1),
                findViewById<LinearLayout>(R.id.ll_week_day_2),
                findViewById<LinearLayout>(R.id.ll_week_day_3),
                findViewById<LinearLayout>(R.id.ll_week_day_4),
                findViewById<LinearLayout>(R.id.ll_week_day_5),
                findViewById<LinearLayout>(R.id.ll_week_day_6),
                findViewById<LinearLayout>(R.id.ll_week_day_7),
            )
        val textViews =
            arrayOf(
                findViewById<TextView>(R.id.tv_week_day_1),
                findViewById<TextView>(R.id.tv_week_day_2),
                findViewById<TextView>(R.id.tv_week_day_3),
                findViewById<TextView>(R.id.tv_week_day_4),
                findViewById<TextView>(R.id.tv_week_day_5),
                findViewById<TextView>(R.id.tv_week_day_6),
                findViewById<TextView>(R.id.tv_week_day_7),
            )
        // Starts at 1 because entry 0 is the month; entry i fills the (i - 1)th day view, so entry
        // 3 goes to tv_week_day_3 and ll_week_day_3.
        for (i in 1 until weekData.size) {
            textViews[i - 1].text = weekData[i]["day"]
            // Only the string "1" marks today; the other day cells keep their layout background.
            if ("1" == weekData[i]["isToday"]) {
                linearLayouts[i - 1].setBackgroundResource(R.drawable.bg_schedule_details_today)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_schedule_modify
    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("课程表详情")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        val serializable = intent.getSerializableExtra("scheduleModel")
        // A missing or wrongly typed extra takes the error branch and leaves the lateinit fields
        // unset, so none of the setup or click paths may run on this screen.
        if (serializable != null && serializable is ScheduleModel) {
            scheduleModel = serializable
            findViewById<QMUITopBarLayout>(R.id.topbar).setTitle(scheduleModel.weekTime)
            showTipDialog("")
            Thread {
                // All view setup that reads the loaded lists is posted back after this call, with
                // initWeek first so weekData exists before any slot can be tapped.
                scheduleModel.findModels()
                runOnUiThread {
                    initWeek()
                    initTimeRecycler()
                    setupDetailsRecycler()
                    initScroll()
                    findViewById<QMUITopBarLayout>(R.id.topbar)
                        .postDelayed({
                            dismissTipDialog()
                        }, 200)
                }
            }.start()
        } else {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("课程表详情有误！")
            builder.addAction("确定") { dialog: QMUIDialog, _: Int ->
                dialog.dismiss()
                // The screen cannot be built without a model, so confirming also closes the
                // activity.
                finish()
            }
            builder.show()
        }
    }

    override fun onEmptySlotClick(
        position: Int,
        scheduleDetailsModel: ScheduleDetailsModel,
    ) {
        openCourseEditor(position, scheduleDetailsModel)
    }

    override fun onCourseClick(
        position: Int,
        scheduleDetailsModel: ScheduleDetailsModel,
    ) {
        // 已填写课程获取课程信息填充数据
        scheduleDetailsModel.print()
        val courseModel =
            scheduleDetailsModel.courseModel
        // The +1 skips the month entry: positionX 2 reads weekData[3], the header shown in
        // tv_week_day_3, while positionY indexes timeModels directly.
        val weekDate =
            weekData[scheduleDetailsModel.positionX + 1]
        val timeModel =
            scheduleModel.timeModels[scheduleDetailsModel.positionY]
        // Both choices route back to this activity, with delete going through the confirmation
        // dialog and update reusing the editor for this slot and position.
        CourseDetailsDialog(courseModel, weekDate, timeModel)
            .setListener(object : CourseDetailsDialog.Listener {
                override fun onDelete() {
                    showDeleteDialog(position, scheduleDetailsModel)
                }

                override fun onUpdate() {
                    openCourseEditor(position, scheduleDetailsModel)
                }
            }).show(supportFragmentManager, "dialog_course_details")
    }
}
