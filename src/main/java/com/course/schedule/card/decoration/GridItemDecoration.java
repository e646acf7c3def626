/*
 * Reserves room for a divider between list items and draws it over the children. getItemOffsets
 * adds the divider's intrinsic height above, or its intrinsic width to the left of, each item
 * except the one at layout position 0. onDrawOver then paints two strips for each attached child:
 * a vertical one at the child's left side and a horizontal one above it. If the divider is null,
 * neither method does anything.
 */
package com.course.schedule.card.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格之间的分割线
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int orientation;

    public GridItemDecoration(Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (null == divider) {
            return;
        }
        // Layout position 0 and any negative position get no offset. Every later item gets one,
        // including items in the first row of a grid.
        if (parent.getChildLayoutPosition(view) < 1) {
            return;
        }
        // Only RecyclerView.VERTICAL or HORIZONTAL add space; any other orientation value leaves
        // the offsets untouched.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (null == divider) {
            return;
        }
        // 这里得到的是RecyclerView的子views的个数
        final int childCount = parent.getChildCount();
        final int right = parent.getWidth();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            //画竖向分割线
            final int top2 = child.getTop() + params.topMargin;
            final int bottom2 = child.getBottom() + params.bottomMargin;
            final int right2 = child.getLeft() - params.leftMargin;
            // This vertical strip is as wide as the divider's intrinsic width and ends at the
            // child's left edge less its left margin. It is drawn for every child whatever the
            // orientation.
            final int left2 = right2 - divider.getIntrinsicWidth();

            divider.setBounds(left2, top2, right2, bottom2);
            divider.draw(c);

            //画横向分割线
            final int left = parent.getPaddingLeft() + child.getPaddingLeft();
            final int bottom = child.getTop() - params.topMargin;
            // This horizontal strip is as tall as the divider's intrinsic height and ends at the
            // child's top less its top margin. It runs from the combined left paddings to the
            // parent's full width.
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
