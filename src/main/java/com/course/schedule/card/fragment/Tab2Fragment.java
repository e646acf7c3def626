/*
 * Tools tab that shows a native ad in flFeed and a two-column grid of six tool icons. A tap stores
 * the item position and shows a full-screen ad. When the ad finishes, openSelectedTool starts the
 * activity for that position and clears the selection.
 */
package com.course.schedule.card.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.course.schedule.card.activity.ScheduleActivity;
import com.course.schedule.card.activity.tools.AntonymActivity;
import com.course.schedule.card.activity.tools.DictionaryActivity;
import com.course.schedule.card.activity.tools.PinyinNotesActivity;
import com.course.schedule.card.activity.tools.UnitConversionActivity;
import com.course.schedule.card.activity.tools.WordQueryActivity;
import com.course.schedule.card.ad.AdFragment;
import com.course.schedule.card.adapter.Zd1Adapter;
import com.course.schedule.card.decoration.GridSpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.Arrays;

import jzfd.dfnvjfji.kbdwry.R;

public class Tab2Fragment extends AdFragment  {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.funList)
    RecyclerView funList;

    /**
     * -1 means no tool is waiting for the ad to finish.
     */
    private int selectedIndex = -1;

    /**
     * Icon order must match the switch cases in openSelectedTool; for example, position 3 opens
     * UnitConversionActivity.
     */
    private Integer[] toolIcons = {R.mipmap.zd1_3, R.mipmap.zd1_4,
            R.mipmap.zd1_5, R.mipmap.zd1_6,R.mipmap.zd1_7,R.mipmap.zd1_8};
    private Zd1Adapter adapter;

    private void openSelectedTool() {
        Intent intent;
        if (selectedIndex != -1) {
            switch (selectedIndex) {
                case 0:
                    intent = new Intent(context, ScheduleActivity.class);
                    startActivity(intent);
                    break;
                case 1:

                    intent = new Intent(context, DictionaryActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(context, AntonymActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(context, UnitConversionActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(context, PinyinNotesActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(context, WordQueryActivity.class);
                    startActivity(intent);
                    break;
            }
        }
        // Reset in every case, so a later ad finishing without a new tap opens nothing.
        selectedIndex = -1;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tool opens only after the ad, so the position is held until onAdFinished.
        selectedIndex = position;
        showFullScreenAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        showNativeAd(flFeed);
        funList.setLayoutManager(new GridLayoutManager(context, 2));
        // Two columns with 4 dp spacing in both directions, converted to pixels for this display.
        funList.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 4), QMUIDisplayHelper.dp2px(getContext(), 4)));

        adapter = new Zd1Adapter(Arrays.asList(toolIcons));
        funList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    }

    @Override
    protected void onAdFinished() {
        // Posting to flFeed runs the launch on the UI thread after the ad callback returns.
        flFeed.post(() -> openSelectedTool());
    }
}
