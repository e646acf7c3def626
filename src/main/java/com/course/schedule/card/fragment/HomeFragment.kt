/*
 * Builds the home screen once lazyLoad runs: a top bar that appears only after scrolling, five
 * tool buttons, the current date digits and a list of history lines scraped from a web page on a
 * background thread. A button click saves the clicked view in lastClickedView and shows a
 * full-screen ad. onAdFinished later reads that field to choose which tool activity to start, so
 * the click and the ad callback are linked only through it. Scraped rows return to the main thread
 * through post() on the top bar and are passed to the adapter.
 */
package com.course.schedule.card.fragment

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.course.schedule.card.R
import com.course.schedule.card.activity.tools.AntonymActivity
import com.course.schedule.card.activity.tools.DictionaryActivity
import com.course.schedule.card.activity.tools.PinyinNotesActivity
import com.course.schedule.card.activity.tools.UnitConversionActivity
import com.course.schedule.card.activity.tools.WordQueryActivity
import com.course.schedule.card.ad.AdFragment
import com.course.schedule.card.adapter.HistoryTodayAdapter
import com.course.schedule.card.util.DensityUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import org.jetbrains.anko.internals.AnkoInternals
import org.jsoup.Jsoup

class HomeFragment : AdFragment(), View.OnClickListener {
    /**
     * Written by onClick and read by onAdFinished. It is never cleared, so it keeps the last
     * clicked button until another click replaces it.
     */
    private var lastClickedView : View? = null

    /**
     * Assigned in lazyLoad before loadHistoryTodayData starts, so the posted runnable that calls
     * setList sees an initialized adapter.
     */
    private lateinit var adapter: HistoryTodayAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun lazyLoad() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("首页")
        val nestedScrollView = requireView().findViewById<NestedScrollView>(R.id.nsl_home)
        // The top bar is visible only while scrollY is strictly greater than 200dp converted by
        // dp2px. For example, if dp2px returns 600, scrollY 601 shows the bar and scrollY 600
        // hides it.
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            requireView()
                .findViewById<QMUITopBarLayout>(R.id.topBar)
                .setVisibility(if (scrollY > DensityUtils.dp2px(context, 200f)) View.VISIBLE else View.GONE)
        })

        // All five buttons share this fragment as their listener. Routing to the right activity
        // happens later in onAdFinished, by comparing the saved view with each button.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_home_antonym).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_home_dictionary).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_home_unit_conversion).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_home_pinyin_notes).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_home_word_query).setOnClickListener(this)

        showCurrentTime()

        // The adapter starts empty; rows arrive later from loadHistoryTodayData via post() on the
        // main thread.
        adapter = HistoryTodayAdapter(ArrayList())
        adapter.setOnItemClickListener(NoOpItemClickListener)
        requireView().findViewById<RecyclerView>(R.id.recycler_home_history).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_home_history).adapter = adapter
        loadHistoryTodayData()
    }

    override fun onAdFinished() {
        // Posted to the antonym button's queue so the start runs on the main thread. If
        // lastClickedView is null or matches none of the five buttons, nothing is started.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_home_antonym).post(Runnable {
            if (lastClickedView == requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_home_antonym)) {
                AnkoInternals.internalStartActivity(requireActivity(), AntonymActivity::class.java, emptyArray())
            } else if (lastClickedView == requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_home_dictionary)) {
                AnkoInternals.internalStartActivity(requireActivity(), DictionaryActivity::class.java, emptyArray())
            } else if (lastClickedView == requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_home_unit_conversion)) {
                AnkoInternals.internalStartActivity(requireActivity(), UnitConversionActivity::class.java, emptyArray())
            } else if (lastClickedView == requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_home_pinyin_notes)) {
                AnkoInternals.internalStartActivity(requireActivity(), PinyinNotesActivity::class.java, emptyArray())
            } else if (lastClickedView == requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_home_word_query)) {
                AnkoInternals.internalStartActivity(requireActivity(), WordQueryActivity::class.java, emptyArray())
            }
        })
    }

    override fun onClick(v: View?) {
        lastClickedView = v
        // Navigation is deferred here. The target activity opens only when the ad reports it has
        // finished.
        showFullScreenAd()
    }

    private fun loadHistoryTodayData() {
        // Every outcome path (success, missing "tohlis" element, IOException) dismisses this
        // dialog while the view exists, else onDestroy cancels it; an exception of any other type
        // would leave it showing.
        showTipDialog("加载中...")
        object : Thread() {
            override fun run() {
                super.run()
                try {
                    // Jsoup's get() blocks until the page is fetched and parsed, which is why this
                    // runs on its own thread. Connection or HTTP failures surface as IOException
                    // and reach the catch below.
                    val doc =
                        Jsoup.connect("https://tool.lu/todayonhistory/").get()
                    val result =
                        ArrayList<String>()
                    val tohlis = doc.getElementById("tohlis")
                    if (tohlis != null) {
                        for (ele in tohlis.children()) {
                            val html = ele.html()
                            // 只保留每条记录中链接之前的文本
                            val end = html.indexOf("<a", 0, false)
                            // Keeps the inner HTML before the first "<a", matched
                            // case-sensitively. For example, "abc<a href=x>y</a>" gives end 3 and
                            // title "abc", while text with no "<a" is kept whole, including any
                            // other tags.
                            val title =
                                if (end >= 0) html.substring(0, end) else html
                            result.add(title)
                        }
                        // UI work runs through post() on the top bar so it happens on the main
                        // thread; when the view was destroyed while the request was in flight,
                        // nothing is posted.
                        (view ?: return).findViewById<QMUITopBarLayout>(R.id.topBar).post(Runnable {
                            this@HomeFragment.dismissTipDialog()
                            // setList replaces whatever the adapter held with the newly scraped
                            // titles.
                            this@HomeFragment.adapter.setList(result)
                        })
                    } else {
                        (view ?: return).findViewById<QMUITopBarLayout>(R.id.topBar).post(Runnable {
                            this@HomeFragment.dismissTipDialog()
                            Toast
                                .makeText(this@HomeFragment.requireActivity(), "加载失败", Toast.LENGTH_SHORT)
                                .show()
                        })
                    }
                } catch (e: IOException) {
                    (view ?: return).findViewById<QMUITopBarLayout>(R.id.topBar).post(Runnable {
                        this@HomeFragment.dismissTipDialog()
                        Toast
                            .makeText(this@HomeFragment.requireActivity(), "加载失败", Toast.LENGTH_SHORT)
                            .show()
                    })
                }
            }
        }.start()
    }

    private fun showCurrentTime() {
        // The pattern yields ten characters, for example YYYYMMDDHH. Only the first eight, the
        // year, month and day digits, are written one per TextView. The two hour digits are never
        // shown.
        val sdf = SimpleDateFormat("yyyyMMddHH", Locale.CHINA)
        // Calendar.getInstance uses the device's default time zone and locale, so the digits
        // reflect local time when lazyLoad runs.
        val calendar = Calendar.getInstance()
        val timeStr = sdf.format(calendar.time)
        requireView().findViewById<TextView>(R.id.tv_home_time1).text = timeStr.subSequence(0, 1)
        requireView().findViewById<TextView>(R.id.tv_home_time2).text = timeStr.subSequence(1, 2)
        requireView().findViewById<TextView>(R.id.tv_home_time3).text = timeStr.subSequence(2, 3)
        requireView().findViewById<TextView>(R.id.tv_home_time4).text = timeStr.subSequence(3, 4)
        requireView().findViewById<TextView>(R.id.tv_home_time5).text = timeStr.subSequence(4, 5)
        requireView().findViewById<TextView>(R.id.tv_home_time6).text = timeStr.subSequence(5, 6)
        requireView().findViewById<TextView>(R.id.tv_home_time7).text = timeStr.subSequence(6, 7)
        requireView().findViewById<TextView>(R.id.tv_home_time8).text = timeStr.subSequence(7, 8)
    }

    /**
     * Adds nothing to the superclass. After the view is gone, the background thread's view null
     * check is what stops further posts.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
