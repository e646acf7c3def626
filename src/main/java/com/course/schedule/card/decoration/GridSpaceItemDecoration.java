/*
 * Splits a fixed horizontal spacing among spanCount columns so that inner gaps equal spacing and
 * the outer edges get none. It also adds verticalSpacing above every row but the first.
 */
package com.course.schedule.card.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int verticalSpacing;
    private int spacing;

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Uses the raw adapter position, so column counting starts at the first adapter item.
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Example with span 3 and spacing 30: columns 0, 1 and 2 get left 0, 10, 20 and right 20,
        // 10, 0. Each gap is 30 and every cell gives up 20 of width.
        outRect.left = spacing * column / spanCount; // 中间元素左边距（参考下面分析）
        outRect.right = spacing - (column + 1) * spacing / spanCount; //中间元素右边距（参考下面分析）
        if (position >= spanCount) {
            outRect.top = verticalSpacing;// item top
        }
    }
    /**
     * 有间隔情况下的计算
     * 左边距 = 间隔 * 列索引 / 列总数；
     * 右边距 = 间隔 - (列索引+1) * 间隔 / 列总数
     */


}
