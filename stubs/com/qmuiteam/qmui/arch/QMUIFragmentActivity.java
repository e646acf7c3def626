/*
 * Stand-in for QMUI's arch module (not served): the base of fragment-hosting activities.
 */
package com.qmuiteam.qmui.arch;

public abstract class QMUIFragmentActivity extends QMUIActivity {
}
