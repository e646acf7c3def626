/*
 * Sets item offsets for a GridLayoutManager backed by a BaseSectionQuickAdapter of SectionEntity
 * items, splitting the data list into sections at header entries. getItemOffsets binds to the
 * adapter when it first sees it, rebuilds the section list when a position is missing from it, and
 * converts the dp spacings to pixels once. It then spreads edge and inner spacing so that every
 * cell gets averageSpacing of horizontal offset in total. The first row of a section gets
 * sectionSpacing on top and later rows get headerSpacing; the last row gets sectionSpacing below.
 * Other managers or adapters get the default offsets.
 */
package com.course.schedule.card.decoration;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private float itemSpacingDp;
    private float headerSpacingDp;
    private float edgeSpacingDp;
    private float sectionSpacingDp;

    /**
     * These hold pixels. The -1 start marks them as not yet converted, and getItemOffsets calls
     * computeSpacing while either is negative.
     */
    private int itemSpacing = -1;
    private int headerSpacing = -1;
    private int edgeSpacing;
    private int sectionSpacing;
    /**
     * This is the horizontal offset each cell carries in total (left plus right), so all columns
     * keep equal width.
     */
    private int averageSpacing;

    private BaseSectionQuickAdapter adapter;
    /**
     * Holds ranges of data indices between header entries, in data order; the header entries
     * themselves belong to no section.
     */
    private List<Section> sections = new ArrayList<>();
    private RecyclerView.AdapterDataObserver adapterObserver = new SectionDataObserver();

    public GridSectionAverageGapItemDecoration(float edgeSpacingDp, float itemSpacingDp, float headerSpacingDp, float sectionSpacingDp) {
        this.edgeSpacingDp = edgeSpacingDp;
        this.itemSpacingDp = itemSpacingDp;
        this.headerSpacingDp = headerSpacingDp;
        this.sectionSpacingDp = sectionSpacingDp;
    }

    private class Section {
        /**
         * Both bounds are inclusive data indices, so a section running from 1 to 4 has size 4.
         */
        public int startPos = 0;
        public int endPos = 0;

        public boolean contains(int pos) {
            return pos >= startPos && pos <= endPos;
        }

        public int size() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }

    private class SectionDataObserver extends RecyclerView.AdapterDataObserver {
    }

    private Section findSection(int pos) {
        for (Section s : sections) {
            if (s.contains(pos)) {
                return s;
            }
        }
        return null;
    }

    private boolean isLastRow(int posFromSectionTop,
                              int spanCount, int sectionSize) {

        // Example: with sectionSize 7 and spanCount 3, the last row holds 1 item, so only position
        // 7 is in it. With size 6 the last row is full, so positions 4 to 6 count.
        int lastRowItemsCnt = sectionSize % spanCount;
        lastRowItemsCnt = lastRowItemsCnt == 0 ? spanCount : lastRowItemsCnt;

        boolean isNotLastRow = posFromSectionTop <= (sectionSize - lastRowItemsCnt);
        return !isNotLastRow;
    }

    private void updateSections() {
        if (null == adapter) {
            return;
        }
        // 清空原有的所有区域
        sections.clear();

        // Trace for the data [H, a, b, H, c]: the header at 0 only opens a section at 1; items
        // then extend it to 2. The header at 3 closes {1,2} and opens one at 4; c extends it to 4,
        // and {4,4} is added at the end.
        Section cs = new Section();
        // Data items only: header, footer and empty layout views are not part of the data list.
        int size = adapter.getData().size();
        for (int i = 0; i < size; i++) {
            com.chad.library.adapter.base.entity.SectionEntity item =
                    (com.chad.library.adapter.base.entity.SectionEntity) adapter.getItem(i);

            if (item != null && item.isHeader()) {
                // 填充item到上一个节头，如果存在的话
                // 排除掉第一个Header的情况
                if (0 != i) {
                    cs.endPos = i - 1;
                    sections.add(cs);
                }
                // 设置下一个节的起始偏移
                cs = new Section();
                cs.startPos = i + 1;
            } else {
                // 否则填充最后一个节尾
                cs.endPos = i;
            }
        }
        // 最后一个节尚未加入时补上
        if (!sections.contains(cs)) {
            sections.add(cs);
        }
    }

    /**
     * Moves the observer from the previous adapter to the new one, then rebuilds the sections for
     * the new data.
     */
    private void setAdapter(BaseSectionQuickAdapter<com.chad.library.adapter.base.entity.SectionEntity, BaseViewHolder> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(adapterObserver);
        updateSections();
    }

    private void computeSpacing(RecyclerView parent, int spanCount) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Before API 17 the metrics stay as newly constructed, because Display.getMetrics is not
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parent.getDisplay().getMetrics(displayMetrics);
        }
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                itemSpacingDp, displayMetrics);
        headerSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                headerSpacingDp, displayMetrics);
        edgeSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                edgeSpacingDp, displayMetrics);
        sectionSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                sectionSpacingDp, displayMetrics);

        // Example: edge 16, item 8 and span 3 give (32 + 16) / 3 = 16. This runs only once, so
        // averageSpacing keeps the span count seen on the first conversion.
        averageSpacing = (edgeSpacing * 2 + itemSpacing * (spanCount - 1)) / spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager) ||
                !(parent.getAdapter() instanceof BaseSectionQuickAdapter)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        BaseSectionQuickAdapter adapter = (BaseSectionQuickAdapter) parent.getAdapter();

        if (this.adapter != adapter) {
            setAdapter(adapter);
        }

        int spanCount = layoutManager.getSpanCount();
        // Subtracting the adapter's header layout count turns the adapter position into an index
        // into the data list, matching the indices in sections.
        int pos = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();
        com.chad.library.adapter.base.entity.SectionEntity item =
                (com.chad.library.adapter.base.entity.SectionEntity) adapter.getItemOrNull(pos);

        // Section header entries and positions with no item, such as footer views, take no space.
        if (item == null || item.isHeader()) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        Section s = findSection(pos);
        if (s == null) {
            // The sections went stale after a data change; they are built again.
            updateSections();
            s = findSection(pos);
        }

        // Spacing is converted to pixels on the first layout, while the stored pixel values are
        // still negative; afterwards the cached values are reused.
        if (itemSpacing < 0 || headerSpacing < 0) {
            computeSpacing(parent, spanCount);
        }

        // 本节内的列序号（1 为第一列，0 为最后一列）
        int cellColPos = (pos + 1 - s.startPos) % spanCount;

        // Example with span 3 and startPos 1: positions 1, 2 and 3 give 1, 2 and 0. With spanCount
        // 1 every item takes the 0 branch, and left and right both come out as edgeSpacing.
        if (cellColPos == 1) {
            // 第一列无外间隔，右间隔
            outRect.left = edgeSpacing;
            outRect.right = averageSpacing - edgeSpacing;
        } else if (cellColPos == 0){
            // 最后一列无外间隔，左间隔
            outRect.left = averageSpacing - edgeSpacing;
            outRect.right = edgeSpacing;
        } else {
            // 中间列平均间隔
            // 平均间隔 减去 外间隔 即为 一个内间隔
            int innerSpacing = averageSpacing - edgeSpacing;
            // 左侧内间隔：第二列为 总内间隔 减去 前一列右侧内间隔，此后每列再加 (总内间隔 - 平均间隔)
            int spacingLeft = (cellColPos - 1) * itemSpacing - (cellColPos - 2) * averageSpacing - innerSpacing;
            // With edge 16, item 8 and span 3, innerSpacing is 0 and column 2 gets left 8, right
            // 8. Each inner gap is then 0 + 8 or 8 + 0, which is itemSpacing.
            outRect.left = spacingLeft;
            // 当前右侧内间隔
            outRect.right = averageSpacing - spacingLeft;
        }

        outRect.top = headerSpacing;
        outRect.bottom = 0;

        // This is true for the first spanCount items of the section, its first row; with span 3
        // and startPos 1 that is positions 1 to 3.
        if (pos + 1 - spanCount - s.startPos <= 0) {
            outRect.top = sectionSpacing;
        }

        // The position is passed 1-based from the section's start, as isLastRow expects.
        if (isLastRow(pos - s.startPos + 1, spanCount, s.size())) {
            outRect.bottom = sectionSpacing;
        }
    }

}
