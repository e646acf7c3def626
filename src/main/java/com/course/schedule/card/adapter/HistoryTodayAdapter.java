/*
 * Shows a list of strings in item_history_today rows, putting each string into tv_item2; the list
 * passed in becomes the adapter's data.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.dfnvjfji.kbdwry.R;

public class HistoryTodayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistoryTodayAdapter(List<String> data) {
        super(R.layout.item_history_today, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item2, item);
    }
}
