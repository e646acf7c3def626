package com.course.schedule.card.decoration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An empty observer; it reacts to no adapter change by itself.
 */
class GridSectionAverageGapItemDecoration$SectionDataObserver extends RecyclerView.AdapterDataObserver{
}
