/*
 * Screen for editing the class-period times of one schedule, which arrives in the intent as a
 * serialized ScheduleModel. initData checks that extra, then builds the list of ScheduleTimeModel
 * rows and one TimePickerDialog. Tapping a row and pressing add both go through showTimePicker,
 * which records selectedIndex so the picker's callback knows whether to update a row or create
 * one. Adding a period also creates its seven ScheduleDetailsModel cells, and deleting the last
 * period removes them. Every change is written through LitePal and sets the result to RESULT_OK.
 */
package com.course.schedule.card.activity.schedule;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.course.schedule.card.adapter.ScheduleTimeAdapter;
import com.course.schedule.card.base.BaseActivity;
import com.course.schedule.card.entity.database.ScheduleDetailsModel;
import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.entity.database.ScheduleTimeModel;
import com.course.schedule.card.view.TimePickerDialog;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import jzfd.dfnvjfji.kbdwry.R;

import org.litepal.LitePal;

/**
 * 类描述：  编辑课程表时间页
 */
public final class ScheduleTimeModifyActivity extends BaseActivity {

    /**
     * Lazily created map from view id to the view found for it, filled by findViewCached.
     */
    private HashMap viewCache;
    private ScheduleModel scheduleModel;
    private ScheduleTimeAdapter adapter;
    private TimePickerDialog timePicker;
    /**
     * Adapter position being edited, or -1 when the picker was opened to add a period.
     * showTimePicker sets it and the picker callback reads it.
     */
    private int selectedIndex = -1;

    /**
     * 显示删除对话框
     */
    private final void showDeleteDialog(ScheduleTimeModel model) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setMessage("确定删除此项数据？");
        builder.addAction("取消", CancelClickListener.instance);
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                Log.d("Q_TAG", "delete: " + model.getItemPosition());
                //删除数据库数据
                LitePal.deleteAll(ScheduleDetailsModel.class, "positionY=? and scheduleModel_id=?",
                        String.valueOf(model.getItemPosition() - 1), String.valueOf(scheduleModel.getId()));
                // Detail cells store a zero-based row, so period 9 matched positionY 8 in the
                // delete above. Only after that are the time row itself and its adapter entry
                // removed.
                LitePal.delete(ScheduleTimeModel.class, model.getId());
                adapter.remove(model);
                Toast.makeText(ScheduleTimeModifyActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
                // RESULT_OK tells the caller that the periods changed.
                setResult(RESULT_OK);
            }
        });
        builder.show();
    }

    /**
     * 初始化recycler
     */
    private final void initRecycler() {
        List<ScheduleTimeModel> models = scheduleModel.getTimeModels();
        adapter = new ScheduleTimeAdapter(models);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter,
                                View itemView, int pos) {
                // pos is the adapter position; it becomes selectedIndex, so the picker edits that
                // row.
                showTimePicker(pos);
            }
        });
        RecyclerView recycler = (RecyclerView) findViewCached(com.course.schedule.card.R.id.recycler_schedule_time);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    /**
     * 配置时间选择器
     */
    private final void setupTimePicker() {
        timePicker = new TimePickerDialog(this);
        timePicker.setOnPickListener(new TimePickerDialog.OnPickListener() {
            @Override
            public final void onPicked() {
                // -1 means add mode. Example: with 10 rows, the new model gets itemPosition 11,
                // and saveTime builds its cells at positionY 10.
                if (selectedIndex != -1) {
                    ScheduleTimeModel currentModel = adapter.getItem(selectedIndex);
                    currentModel.setStartTime(timePicker.getSelectedFirstItem());
                    currentModel.setEndTime(timePicker.getSelectedSecondItem());
                    // The row and its view are updated first; saveModifiedTime then writes only
                    // the two times.
                    adapter.notifyItemChanged(selectedIndex);
                    //修改选定项目
                    saveModifiedTime(currentModel);
                } else {
                    ScheduleTimeModel currentModel = new ScheduleTimeModel();
                    currentModel.setItemPosition(adapter.getItemCount() + 1);
                    currentModel.setStartTime(timePicker.getSelectedFirstItem());
                    currentModel.setEndTime(timePicker.getSelectedSecondItem());
                    //保存新的数据
                    saveTime(currentModel);
                }
            }
        });
    }

    /**
     * 保存新的时间
     *
     * @param model 新建的数据模型
     */
    private final void saveTime(ScheduleTimeModel model) {
        // save() must run first so the model has an id for the update that links it to this
        // schedule through scheduleModel_id.
        model.save();
        ContentValues values = new ContentValues();
        values.put("scheduleModel_id", scheduleModel.getId());
        LitePal.update(ScheduleTimeModel.class, values, model.getId());
        //创建新的课程表数据
        for (int i = 0; i < 7; i++) {
            // One cell for each day column, positionX 0 to 6, all on the new period's zero-based
            // row. Each cell is saved, then linked to the schedule with the same values.
            ScheduleDetailsModel detailsModel = new ScheduleDetailsModel();
            detailsModel.setPositionX(i);
            detailsModel.setPositionY(model.getItemPosition() - 1);
            detailsModel.save();
            LitePal.update(ScheduleDetailsModel.class, values, detailsModel.getId());
        }
        // The row joins the adapter only after its database rows exist, then the list scrolls to
        // the end, where the row was appended.
        adapter.addData(model);
        RecyclerView recyclerView = (RecyclerView) findViewCached(com.course.schedule.card.R.id.recycler_schedule_time);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        Toast.makeText(ScheduleTimeModifyActivity.this, "添加成功！", Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
    }

    /**
     * 显示时间选择器
     *
     * @param index 所选数据在适配器里的位置
     */
    private final void showTimePicker(int index) {
        // Recorded before the picker opens so onPicked acts on this row. In add mode, -1 gives the
        // title 添加 and puts both wheels at index 0.
        selectedIndex = index;
        String title;
        if (index != -1) {
            ScheduleTimeModel item = adapter.getItem(index);
            title = "第" + item.getItemPosition() + "节";
            timePicker.setSelectedItem(item.getStartTime(), item.getEndTime());
        } else {
            title = "添加";
            timePicker.setSelectedIndex(0, 0);
        }
        timePicker.setTitleText(title);
        timePicker.show();
    }

    /**
     * 保存修改后的时间
     *
     * @param model 修改后的数据模型
     */
    private final void saveModifiedTime(ScheduleTimeModel model) {
        // Only the start and end times are written; itemPosition and the schedule link stay
        // untouched.
        ContentValues values = new ContentValues();
        values.put("startTime", model.getStartTime());
        values.put("endTime", model.getEndTime());
        LitePal.update(ScheduleTimeModel.class, values, model.getId());
        Toast.makeText(ScheduleTimeModifyActivity.this, "时间已更新！", Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_time;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findViewCached(com.course.schedule.card.R.id.topBar)).setTitle("上课时间");
        ((QMUITopBarLayout) findViewCached(com.course.schedule.card.R.id.topBar)).addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onBackPressed();
                    }
                });
        Serializable serializable = getIntent().getSerializableExtra("ScheduleModel");
        // A missing extra or one of the wrong type would leave scheduleModel null. The screen
        // therefore shows an error and returns before any setup that uses it.
        if (serializable == null || !(serializable instanceof ScheduleModel)) {
            QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(this);
            dialog.setMessage("课程表有误，无法操作！");
            dialog.addAction("确定", new QMUIDialogAction.ActionListener() {
                @Override
                public final void onClick(QMUIDialog dialog, int which) {
                    dialog.dismiss();
                    // Closing the error ends the screen, since nothing else was set up.
                    finish();
                }
            });
            dialog.show();
            return;
        }
        scheduleModel = (ScheduleModel) serializable;
        // Both must run before the buttons are wired, because the button handlers use adapter and
        // timePicker.
        initRecycler();
        setupTimePicker();
        Button btn_add = (Button) findViewCached(com.course.schedule.card.R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Adding is refused at 15 or more periods.
                if (adapter.getItemCount() >= 15) {
                    Toast.makeText(ScheduleTimeModifyActivity.this, "最多15节！", Toast.LENGTH_LONG).show();
                } else {
                    showTimePicker(-1);
                }
            }
        });
        Button btn_delete = (Button) findViewCached(com.course.schedule.card.R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Deletion is refused at exactly 8 periods; otherwise only the last row is
                // offered, so numbering by count + 1 for new periods stays in line.
                if (adapter.getItemCount() == 8) {
                    Toast.makeText(ScheduleTimeModifyActivity.this, "最少8节！", Toast.LENGTH_LONG).show();
                } else {
                    showDeleteDialog(adapter.getItem(adapter.getItemCount() - 1));
                }
            }
        });
    }

    /**
     * Each id is looked up once with findViewById and the result reused. A null result is stored
     * too, but it counts as a miss, so the next call looks it up again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
