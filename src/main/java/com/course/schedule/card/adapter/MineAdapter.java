/*
 * Shows image resource ids, one per row, with a v_item_mine view after every row but the last.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import jzfd.dfnvjfji.kbdwry.R;

public class MineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    protected MineAdapter() {
        super(R.layout.item_mine, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item_mine, item);
        // With 3 items, rows 0 and 1 show the view and row 2 hides it, since only position
        // getItemCount()-1 fails the test.
        helper.setVisible(R.id.v_item_mine, getItemPosition(item) != getItemCount() - 1);
    }
}
