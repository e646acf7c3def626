/*
 * Shows a plain list of strings in item_unit_change rows, each string set as the text of tv_item1;
 * the constructor's list becomes the adapter's data.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.dfnvjfji.kbdwry.R;

public class UnitChangeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UnitChangeAdapter(List<String> data) {
        super(R.layout.item_unit_change, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item1, item);
    }
}
