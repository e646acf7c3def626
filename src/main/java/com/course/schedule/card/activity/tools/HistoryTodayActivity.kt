/*
 * Shows one "today in history" entry taken from the "details" intent extra, which must hold a
 * HistoryTodayModel.ItemModel or the non-null assertion and the cast throw. The top bar gets the
 * entry's title and a back button that finishes the activity.
 */
package com.course.schedule.card.activity.tools

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import com.course.schedule.card.R
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.HistoryTodayModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class HistoryTodayActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_history_today
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        val model =
            intent.getSerializableExtra("details")!! as HistoryTodayModel.ItemModel

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(model.title)

        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }

        val tvYear = findViewById<TextView>(R.id.tv_history_today_year)
        // The year is shown with a 年 suffix, so a year of "1900" appears as "1900年".
        tvYear.text = model.year + "年"

        // The body text falls back in order: content, then des, then title. For example, empty
        // content with a non-empty des shows des.
        if (!TextUtils.isEmpty(model.content)) {
            findViewById<TextView>(R.id.tv_history_today).text = model.content
        } else if (!TextUtils.isEmpty(model.des)) {
            findViewById<TextView>(R.id.tv_history_today).text = model.des
        } else {
            findViewById<TextView>(R.id.tv_history_today).text = model.title
        }
    }
}
