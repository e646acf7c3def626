/*
 * Shows a list of drawable resource ids as images, one per item_zd1 row, setting each id on the
 * img view; the constructor's list is the data.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.dfnvjfji.kbdwry.R;

public class Zd1Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public Zd1Adapter(List<Integer> data) {
        super(R.layout.item_zd1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img, item);
    }
}
