/*
 * Shows the saved weekly schedules, newest week first, and lets the user create, copy or delete a
 * week. The top-bar add button and the empty-state layout both show a full-screen ad, and when the
 * ad finishes the week picker opens in create mode. A long press offers copy, which arms copyMode
 * and copyModel before opening the same picker, or delete. Once the user picks a week, the new
 * schedule is built on a worker thread. It is then added at the top of the list and opened in
 * ScheduleModifyActivity. Views are looked up through a per-id cache that is cleared when the view
 * is destroyed.
 */
package com.course.schedule.card.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.course.schedule.card.util.ScheduleFactory;
import com.course.schedule.card.activity.schedule.ScheduleModifyActivity;
import com.course.schedule.card.ad.AdFragment;
import com.course.schedule.card.adapter.ScheduleAdapter;
import com.course.schedule.card.entity.DateWeekModel;
import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.entity.database.ScheduleTimeModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jzfd.dfnvjfji.kbdwry.R;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

public final class ScheduleFragment extends AdFragment {

    private ScheduleAdapter adapter;
    /**
     * Index-aligned with dateWeekPickerData, so the picker's "which" index selects the matching
     * week model.
     */
    private ArrayList<DateWeekModel> dateWeekModels;
    private String[] dateWeekPickerData;
    private QMUIDialog.MenuDialogBuilder dateWeekPicker;
    /**
     * Schedule chosen for copying by a long press; the picker callback reads it later, so it must
     * be set before the picker is shown.
     */
    private ScheduleModel copyModel;
    /**
     * True when the picker was opened from the copy menu and false when opened after the ad; it
     * decides whether a picked week is created or copied.
     */
    private boolean copyMode;
    // 按 id 缓存已查找过的视图
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void lazyLoad() {
        ((QMUITopBarLayout) findCachedView(com.course.schedule.card.R.id.top_bar)).setTitle("课程表");
        ((QMUITopBarLayout) findCachedView(com.course.schedule.card.R.id.top_bar)).addRightImageButton(R.mipmap.ic_schedule_add, R.id.top_bar_right_image).setOnClickListener(v -> {
            // Delegates to the empty layout's click handler, so both entry points go through the
            // ad before the picker opens.
            findCachedView(com.course.schedule.card.R.id.layout_empty).callOnClick();
        });
        // Sorting by year, month and day of the week's Monday puts the newest week at index 0; the
        // non-eager find leaves associated rows unloaded, which is why later code calls
        // findTimeModels or findModels first.
        List<ScheduleModel> models = LitePal.order("yearMonday desc, monthMonday desc, monday desc").find(ScheduleModel.class, false);
        adapter = new ScheduleAdapter(models);
        adapter.setOnItemClickListener((adapter,view,position)->{
            // The tapped schedule is passed to the editor under the key "scheduleModel".
            AnkoInternals.internalStartActivity(requireActivity(), ScheduleModifyActivity.class,
                    new Pair[]{TuplesKt.to("scheduleModel", adapter.getItem(position))});
        });
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            new QMUIDialog.MenuDialogBuilder(getContext())
                    .addItems(new String[]{"复制", "删除"}, (dialog,which)->{
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                copyMode = true;
                                copyModel = (ScheduleModel) adapter.getItem(position);
                                dateWeekPicker.show();
                                break;
                            case 1:
                                showDeleteDialog((ScheduleModel) adapter.getItem(position));
                                break;
                        }
                    }).show();
            // Returning true consumes the long press, so the normal item click does not also fire.
            return true;
        });
        ((RecyclerView) findCachedView(com.course.schedule.card.R.id.recycler_schedule)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(com.course.schedule.card.R.id.recycler_schedule)).setAdapter(adapter);
        // The empty layout is visible only while the adapter holds no schedules.
        updateEmptyView();
        findCachedView(com.course.schedule.card.R.id.layout_empty).setOnClickListener(v -> {
            showFullScreenAd();
        });
        initDatePicker();
    }

    @Override
    protected void onAdFinished() {
        // Posting defers the picker until the current UI work finishes; copyMode is reset so that
        // a week picked after an earlier copy creates a new schedule instead of copying again.
        findCachedView(com.course.schedule.card.R.id.layout_empty).post(() -> {
            copyMode = false;
            dateWeekPicker.show();
        });
    }

    private void updateEmptyView() {
        LinearLayout layoutEmpty = (LinearLayout) findCachedView(com.course.schedule.card.R.id.layout_empty);
        layoutEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds one picker dialog that is reused for both create and copy, and switches on copyMode
     * when an item is picked.
     */
    private void initDatePicker() {
        dateWeekModels = DateWeekModel.getModels(21);
        dateWeekPickerData = DateWeekModel.getPickerData(dateWeekModels);
        dateWeekPicker = new QMUIDialog.MenuDialogBuilder(getContext())
                .setTitle("时间 (周一) - (周日)");
        dateWeekPicker.addItems(dateWeekPickerData, (dialog,which)->{
            DateWeekModel pickerModel = dateWeekModels.get(which);
            // Returning before dismiss keeps the dialog open, so the user can pick a different
            // week when this one already has a schedule.
            if (hasScheduleForWeek(pickerModel.getWeekTime())) {
                Toast.makeText(getContext(), "该时间的课程表已存在！", Toast.LENGTH_LONG).show();
                return;
            }
            dialog.dismiss();
            if (!copyMode) {
                startCreating(pickerModel);
            } else if (copyModel != null) {
                startCopy(pickerModel);
            } else {
                Toast.makeText(getContext(), "复制失败！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Linear scan of the adapter's current data; Objects.equals also matches when both week
     * strings are null.
     */
    private boolean hasScheduleForWeek(String weekTime) {
        for (ScheduleModel scheduleModel : adapter.getData()) {
            if (Objects.equals(weekTime, scheduleModel.getWeekTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the first item, which is the newest week given the sort order and addScheduleToTop, as
     * the source of time slots; it calls findTimeModels before getTimeModels, and the caller must
     * make sure the list is not empty.
     */
    private List<ScheduleTimeModel> loadTimeModels() {
        adapter.getItem(0).findTimeModels();
        return adapter.getItem(0).getTimeModels();
    }

    private void startCreating(DateWeekModel dateWeekModel) {
        showTipDialog("正在创建...");
        // Taken on the main thread: the worker may finish after the fragment has left its activity.
        Activity activity = requireActivity();
        new Thread(() -> {
            // Stays null when no schedule exists yet, and in that case createSchedule receives no
            // time-slot template.
            List<ScheduleTimeModel> scheduleTimeModels = null;
            if (adapter.getItemCount() > 0) {
                scheduleTimeModels = loadTimeModels();
            }
            ScheduleModel scheduleModel = ScheduleFactory.createSchedule(dateWeekModel, scheduleTimeModels);
            // Adapter and view changes must run on the UI thread, so the result is handed back
            // through the activity captured earlier.
            activity.runOnUiThread(() -> {
                dismissTipDialog();
                if (getView() == null) {
                    // The screen was left meanwhile; the saved week shows when it is opened again.
                    return;
                }
                adapter.addScheduleToTop(scheduleModel);
                ((RecyclerView) findCachedView(com.course.schedule.card.R.id.recycler_schedule)).scrollToPosition(0);
                updateEmptyView();
                AnkoInternals.internalStartActivity(requireActivity(), ScheduleModifyActivity.class,
                        new Pair[]{TuplesKt.to("scheduleModel", scheduleModel)});
            });
        }).start();
    }

    private void startCopy(DateWeekModel dateWeekModel) {
        showTipDialog("正在复制...");
        Activity activity = requireActivity();
        new Thread(() -> {
            // Loads the source schedule's associated rows before copying, because the list was
            // loaded without them.
            copyModel.findModels();
            ScheduleModel scheduleModel = ScheduleFactory.copySchedule(dateWeekModel, copyModel);
            activity.runOnUiThread(() -> {
                dismissTipDialog();
                if (getView() == null) {
                    // The screen was left meanwhile; the saved week shows when it is opened again.
                    return;
                }
                adapter.addScheduleToTop(scheduleModel);
                ((RecyclerView) findCachedView(com.course.schedule.card.R.id.recycler_schedule)).scrollToPosition(0);
                updateEmptyView();
                AnkoInternals.internalStartActivity(requireActivity(), ScheduleModifyActivity.class,
                        new Pair[]{TuplesKt.to("scheduleModel", scheduleModel)});
            });
        }).start();
    }

    private void showDeleteDialog(ScheduleModel scheduleModel) {
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle(scheduleModel.getWeekTime())
                .setMessage("确定删除这周的课程表吗？")
                .addAction("取消", (dialog, which) -> dialog.dismiss())
                .addAction("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // The row is deleted by id before it is removed from the adapter;
                    // updateEmptyView then shows the empty layout if this was the last week.
                    LitePal.delete(ScheduleModel.class, scheduleModel.getId());
                    adapter.remove(scheduleModel);
                    Toast.makeText(getContext(), "删除成功！", Toast.LENGTH_LONG).show();
                    updateEmptyView();
                }).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache drops views that belong to the destroyed hierarchy, so a recreated
        // view is looked up afresh.
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null without caching while the fragment has no view; otherwise it calls findViewById
     * at most once per id until the cache is cleared.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
