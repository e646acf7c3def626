/*
 * Stand-in for Anko (not served): listener helpers for views. onTouch runs the handler and leaves
 * the event unconsumed unless returnValue says otherwise.
 */
package org.jetbrains.anko.sdk27.coroutines

import android.view.MotionEvent
import android.view.View

fun View.onTouch(returnValue: Boolean = false, handler: (v: View, event: MotionEvent) -> Unit) {
    setOnTouchListener { v, event ->
        handler(v, event)
        returnValue
    }
}

fun View.onScrollChange(handler: (v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit) {
    setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        handler(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
