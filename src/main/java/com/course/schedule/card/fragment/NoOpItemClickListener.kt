/*
 * Supplies one shared, stateless OnItemClickListener whose handler ignores the adapter, view and
 * position it is given.
 */
package com.course.schedule.card.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 首页历史列表的点击监听，点击列表项时不做任何处理。
 */
internal object NoOpItemClickListener : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // intentionally empty
    }
}
