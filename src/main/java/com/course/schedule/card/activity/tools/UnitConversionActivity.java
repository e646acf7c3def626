/*
 * Lists four unit-conversion categories and opens the matching converter screen when a row is
 * tapped. initData sets the top bar's title and back button, wraps the four labels (temperature,
 * mass, time, pressure) in a UnitChangeAdapter, and maps each tapped row position to its converter
 * activity. The RecyclerView lays the rows out vertically. findCachedViewById keeps looked-up
 * views in a map, so repeated lookups of the same id skip findViewById.
 */
package com.course.schedule.card.activity.tools;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.activity.tools.conversion.ShijianActivity;
import com.course.schedule.card.activity.tools.conversion.WenduActivity;
import com.course.schedule.card.activity.tools.conversion.YaliActivity;
import com.course.schedule.card.activity.tools.conversion.ZhiliangActivity;
import com.course.schedule.card.ad.AdActivity;
import com.course.schedule.card.adapter.UnitChangeAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.HashMap;

import app.schedule.card.R;

import org.jetbrains.anko.internals.AnkoInternals;

public final class UnitConversionActivity extends AdActivity {
    /**
     * Views keyed by resource id, created on the first lookup; the int ids are boxed as map keys.
     */
    private HashMap viewCache;

    @Override protected int getLayoutId() {
        return R.layout.activity_unit_conversion;
    }

    @Override protected void initData() {
        ((QMUITopBarLayout) findCachedViewById(R.id.topbar)).setTitle("单位转换");
        ((QMUITopBarLayout) findCachedViewById(R.id.topbar)).addLeftBackImageButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        finish();
                    }
                });
        final BaseQuickAdapter<String, BaseViewHolder> adapter =
                new UnitChangeAdapter(CollectionsKt.listOf(new String[] {"温度", "质量", "时间", "压力"}));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Position follows the order of the label list above, so 0 is temperature and 3 is
                // pressure; reordering that list means reordering these cases. Any other position
                // does nothing.
                switch (position) {
                    case 0:
                        // The empty Pair array passes no extras to the started activity.
                        AnkoInternals.internalStartActivity(UnitConversionActivity.this, WenduActivity.class, new Pair[0]);
                        break;
                    case 1:
                        AnkoInternals.internalStartActivity(UnitConversionActivity.this, ZhiliangActivity.class, new Pair[0]);
                        break;
                    case 2:
                        AnkoInternals.internalStartActivity(UnitConversionActivity.this, ShijianActivity.class, new Pair[0]);
                        break;
                    case 3:
                        AnkoInternals.internalStartActivity(UnitConversionActivity.this, YaliActivity.class, new Pair[0]);
                        break;
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler_unit_conversion);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A miss calls findViewById and stores the result. A null result is stored too, but since get
     * then returns null, the next call looks the id up again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
