/*
 * Lists stored weekly schedules, newest week first, and lets the user create, copy, open and
 * delete them. initData reads the schedules from LitePal into a ScheduleAdapter. Tapping a
 * schedule opens ScheduleModifyActivity, and long-pressing offers copy or delete. To create, the
 * user clicks the empty view, a full-screen ad is shown, and onAdFinished opens the week picker in
 * create mode; copy opens the same picker with copyMode set and a selected schedule. A week
 * already in the list is refused; otherwise the schedule is built on a worker thread, put at the
 * top of the list and opened for editing.
 */
package com.course.schedule.card.activity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.course.schedule.card.util.ScheduleFactory;
import com.course.schedule.card.activity.schedule.ScheduleModifyActivity;
import com.course.schedule.card.ad.AdActivity;
import com.course.schedule.card.adapter.ScheduleAdapter;
import com.course.schedule.card.entity.DateWeekModel;
import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.entity.database.ScheduleTimeModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jzfd.dfnvjfji.kbdwry.R;

import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

public final class ScheduleActivity extends AdActivity {
    /**
     * Set in initData; the null checks below throw an uninitialized-property error if it is read
     * before then.
     */
    private ScheduleAdapter adapter;
    /**
     * Weeks offered by the picker; row i of dateWeekPickerData was built from item i here, which
     * is how a picked row maps back to a week.
     */
    private ArrayList<DateWeekModel> dateWeekModels;
    private String[] dateWeekPickerData;
    private QMUIDialog.MenuDialogBuilder dateWeekPicker;
    /**
     * Schedule chosen with the long-press Copy item, used as the copy source while copyMode is
     * true.
     */
    private ScheduleModel selectedModel;

    /**
     * Decides what a week pick does: true copies selectedModel, false creates a new schedule. The
     * Copy menu item sets it to true and onAdFinished sets it to false.
     */
    private boolean copyMode;
    private HashMap viewCache;

    /**
     * findModels and ScheduleFactory.copySchedule run on a new thread; only the list update,
     * scroll, empty-view refresh and editor launch go back to the UI thread.
     */
    private final void copySchedule(DateWeekModel dateWeekModel) {
        showTipDialog("正在复制...");
        new Thread(() -> {
            ScheduleModel model = this.selectedModel;
            // selectedModel is read again on the worker thread, and this check throws if it has
            // become null since the picker tested it.
            Intrinsics.checkNotNull(model);
            // Called on the source schedule before ScheduleFactory.copySchedule reads it.
            model.findModels();
            ScheduleModel copied = ScheduleFactory.copySchedule(dateWeekModel, this.selectedModel);
            runOnUiThread(() -> {
                dismissTipDialog();
                // addScheduleToTop inserts the new schedule, which is then scrolled into view at position 0
                // before opening the editor.
                this.adapter.addScheduleToTop(copied);
                ((RecyclerView) findCachedView(R.id.recycler_schedule)).scrollToPosition(0);
                // The list now has at least one item, so this hides the empty hint.
                updateEmptyView();
                AnkoInternals.internalStartActivity(this, ScheduleModifyActivity.class, new Pair[]{TuplesKt.to("scheduleModel", copied)});
            });
        }).start();
    }

    private final void initDateWeekPicker() {
        ArrayList<DateWeekModel> models = DateWeekModel.getModels(21);
        Intrinsics.checkNotNullExpressionValue(models, "DateWeekModel.getModels(21)");
        this.dateWeekModels = models;
        if (models != null) {
            String[] pickerData = DateWeekModel.getPickerData(models);
            Intrinsics.checkNotNullExpressionValue(pickerData, "DateWeekModel.getPickerData(dateWeekModels)");
            this.dateWeekPickerData = pickerData;
            QMUIDialog.MenuDialogBuilder clickBuilder = new QMUIDialog.MenuDialogBuilder(this.activity);
            clickBuilder.setTitle("时间 (周一) - (周日)");
            // The index "which" is used directly on dateWeekModels, which relies on the picker
            // rows being built from that same list in the same order.
            clickBuilder.addItems(this.dateWeekPickerData, (dialog, which) -> {
                DateWeekModel pickerModel = this.dateWeekModels.get(which);
                String weekTime = pickerModel.getWeekTime();
                Activity toastContext;
                String message;
                // A week that already has a schedule is refused with a toast and the picker stays
                // open; only a free week dismisses it.
                if (hasScheduleForWeek(weekTime)) {
                    toastContext = this.activity;
                    message = "该时间的课程表已存在！";
                } else {
                    dialog.dismiss();
                    if (!this.copyMode) {
                        createSchedule(pickerModel);
                        return;
                    }
                    // In copy mode with no selected schedule, the picker closes and a copy-failed
                    // toast is shown.
                    if (this.selectedModel != null) {
                        copySchedule(pickerModel);
                        return;
                    }
                    toastContext = this.activity;
                    message = "复制失败！";
                }
                Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
            });

            Intrinsics.checkNotNullExpressionValue(clickBuilder, "QMUIDialog.MenuDialogBui…          }\n            }");
            this.dateWeekPicker = clickBuilder;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dateWeekModels");
        throw null;
    }

    /**
     * Scans the adapter's data for a matching week string; for example, if a stored schedule has
     * the same weekTime as the picked row, the pick is rejected.
     */
    private final boolean hasScheduleForWeek(String weekTime) {
        ScheduleAdapter adapter = this.adapter;
        if (adapter != null) {
            for (ScheduleModel scheduleModel : adapter.getData()) {
                Intrinsics.checkNotNullExpressionValue(scheduleModel, "it");
                if (Intrinsics.areEqual(weekTime, scheduleModel.getWeekTime())) {
                    return true;
                }
            }
            return false;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    private final void updateEmptyView() {
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.layout_empty);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "layout_empty");
        ScheduleAdapter adapter = this.adapter;
        if (adapter != null) {
            // The empty hint shows only when there are no schedules.
            linearLayout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * Returns the time models of the adapter's first item, which is the newest week given the
     * descending sort in initData; it needs at least one item, and createSchedule checks for that
     * before calling.
     */
    private final List<ScheduleTimeModel> loadTimeModels() {
        ScheduleAdapter adapter = this.adapter;
        if (adapter != null) {
            // findTimeModels is called on the item before getTimeModels reads it below.
            adapter.getItem(0).findTimeModels();
            ScheduleAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                ScheduleModel item = adapter2.getItem(0);
                Intrinsics.checkNotNullExpressionValue(item, "adapter.getItem(0)");
                List<ScheduleTimeModel> timeModels = item.getTimeModels();
                Intrinsics.checkNotNullExpressionValue(timeModels, "adapter.getItem(0).timeModels");
                return timeModels;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Same threaded pattern as copySchedule; with no schedules yet, null time models are passed to
     * ScheduleFactory.createSchedule.
     */
    private final void createSchedule(DateWeekModel dateWeekModel) {
        showTipDialog("正在创建...");
        new Thread(() -> {
            // 已有课程表时沿用第一张课程表的上课时间
            List<ScheduleTimeModel> timeModels = this.adapter.getItemCount() > 0 ? loadTimeModels() : null;
            ScheduleModel created = ScheduleFactory.createSchedule(dateWeekModel, timeModels);
            runOnUiThread(() -> {
                dismissTipDialog();
                this.adapter.addScheduleToTop(created);
                ((RecyclerView) findCachedView(R.id.recycler_schedule)).scrollToPosition(0);
                updateEmptyView();
                AnkoInternals.internalStartActivity(this, ScheduleModifyActivity.class, new Pair[]{TuplesKt.to("scheduleModel", created)});
            });
        }).start();
    }

    /**
     * Cancel only closes the dialog through the shared listener; Confirm deletes the row by id in
     * LitePal, removes it from the adapter and refreshes the empty hint.
     */
    private final void showDeleteDialog(ScheduleModel scheduleModel) {
        QMUIDialog.MessageDialogBuilder clickBuilder = new QMUIDialog.MessageDialogBuilder(this.activity);
        clickBuilder.setTitle(scheduleModel.getWeekTime());
        clickBuilder.setMessage("确定删除这周的课程表吗？");
        clickBuilder.addAction("取消", DismissClickListener.INSTANCE);
        clickBuilder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
            LitePal.delete(ScheduleModel.class, scheduleModel.getId());
            this.adapter.remove(scheduleModel);
            Toast.makeText(this.activity, "删除成功！", Toast.LENGTH_LONG).show();
            updateEmptyView();
        });
        clickBuilder.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(R.id.top_bar)).setTitle("课程表");
        QMUITopBarLayout topBarLayout = (QMUITopBarLayout) findCachedView(R.id.top_bar);
        // The right add button does not create a schedule directly: it triggers the empty view's
        // click, which shows the full-screen ad, and the picker opens later in onAdFinished.
        topBarLayout.addLeftBackImageButton().setOnClickListener(view -> finish());
        ((QMUITopBarLayout) findCachedView(R.id.top_bar)).addRightImageButton(R.mipmap.ic_schedule_add, R.id.top_bar_right_image).setOnClickListener(view -> findCachedView(R.id.layout_empty).callOnClick());
        // Sorted newest first by the year, month and day of each week's Monday, so position 0 is
        // the latest week; false asks LitePal not to load associated models eagerly.
        List<ScheduleModel> models = LitePal.order("yearMonday desc, monthMonday desc, monday desc").find(ScheduleModel.class, false);
        this.adapter = new ScheduleAdapter(models);
        ScheduleAdapter adapter = this.adapter;
        if (adapter != null) {
            // A tap opens the schedule at that position for editing.
            adapter.setOnItemClickListener((quickAdapter, itemView, position) -> AnkoInternals.internalStartActivity(this, ScheduleModifyActivity.class, new Pair[]{TuplesKt.to("scheduleModel", this.adapter.getItem(position))}));
            ScheduleAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                // In the long-press menu, item 0 copies and item 1 deletes; returning true
                // consumes the long press.
                adapter2.setOnItemLongClickListener((quickAdapter, itemView, position) -> {
                    QMUIDialog.MenuDialogBuilder menuBuilder = new QMUIDialog.MenuDialogBuilder(this.activity);
                    menuBuilder.addItems(new String[]{"复制", "删除"}, (dialog, which) -> {
                        dialog.dismiss();
                        if (which != 0) {
                            if (which == 1) {
                                showDeleteDialog(this.adapter.getItem(position));
                            }
                        } else {
                            // copyMode and selectedModel are set before the picker opens because
                            // its click handler reads both.
                            this.copyMode = true;
                            this.selectedModel = this.adapter.getItem(position);
                            this.dateWeekPicker.show();
                        }
                    });
                    menuBuilder.show();
                    return true;
                });
                RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_schedule);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_schedule");
                recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
                RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recycler_schedule);
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler_schedule");
                ScheduleAdapter adapter3 = this.adapter;
                if (adapter3 != null) {
                    recyclerView2.setAdapter(adapter3);
                    updateEmptyView();
                    // Clicking the empty hint, or the top-bar add button that forwards here, shows
                    // a full-screen ad; creating continues in onAdFinished.
                    findCachedView(R.id.layout_empty).setOnClickListener(view -> showFullScreenAd());
                    // dateWeekPicker stays null until this call, so the Copy menu item and
                    // onAdFinished need initData to have finished.
                    initDateWeekPicker();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Posted to the empty view so the picker opens on the UI thread after pending work; copyMode
     * is cleared so the next pick creates rather than copies.
     */
    @Override
    protected void onAdFinished() {
        findCachedView(R.id.layout_empty).post(() -> {
            this.copyMode = false;
            this.dateWeekPicker.show();
        });
    }

    /**
     * Stores each id's view in the map; as in MainActivity, a null lookup is stored but looked up
     * again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }
}
