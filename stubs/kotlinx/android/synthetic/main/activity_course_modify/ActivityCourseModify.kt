/*
 * Stand-in for Kotlin Android Extensions (not served): the view accessors the plugin generates
 * for activity_course_modify, looked up by id.
 */
package kotlinx.android.synthetic.main.activity_course_modify

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import jzfd.dfnvjfji.kbdwry.R

val Activity.topbar: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.topbar)
val Activity.iv_color: ImageView get() = findViewById<ImageView>(R.id.iv_color)
val Activity.et_course_title: EditText get() = findViewById<EditText>(R.id.et_course_title)
val Activity.et_course_teacher: EditText get() = findViewById<EditText>(R.id.et_course_teacher)
val Activity.et_course_classroom: EditText get() = findViewById<EditText>(R.id.et_course_classroom)
val Activity.et_course_remarks: EditText get() = findViewById<EditText>(R.id.et_course_remarks)
