/*
 * Offsets grid items so horizontal gaps equal spacing, and optionally the outer edges too, after
 * skipping headerCount leading adapter positions. Those leading positions get no offsets.
 */
package com.course.schedule.card.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间隔装饰器
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount; // 每行或每列最大的数量
    private boolean includeEdge; // 包含边缘
    private int spacing; // 核心间隔
    private int headerCount;
    private int topSpacing; // 顶部间隔

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int topSpacing, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.topSpacing = topSpacing;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Subtracting headerCount makes the first grid item position 0, so column and first-row
        // checks ignore header views.
        int position = parent.getChildAdapterPosition(view) - headerCount; // 项位置
        if (position >= 0) {
            int column = position % spanCount; // 项列数

            if (includeEdge) {
                // Example with span 3 and spacing 30: columns 0, 1 and 2 get left 30, 20, 10 and
                // right 10, 20, 30. Edges and inner gaps are all 30, and each cell gives up 40.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) { // top edge
                    outRect.top = topSpacing;
                }
                // With edges, every item also gets spacing below, while topSpacing goes only above
                // the first row.
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 gets no left offset and the last column no right offset.
                // topSpacing goes above every row after the first.
                outRect.left = column * spacing / spanCount; // item left
                outRect.right = spacing - (column + 1) * spacing / spanCount; // item right
                if (position >= spanCount) {
                    outRect.top = topSpacing;// item top
                }
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
