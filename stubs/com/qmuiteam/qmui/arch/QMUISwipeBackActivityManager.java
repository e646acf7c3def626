/*
 * Stand-in for QMUI's arch module (not served): swipe-back support. No screen here swipes back,
 * so there is no activity stack to keep and init has nothing to set up.
 */
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {

    public static void init(Application application) {
    }
}
