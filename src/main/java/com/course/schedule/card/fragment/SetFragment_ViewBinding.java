/*
 * Binds SetFragment's top bar and gives each of its five buttons a debouncing click listener that
 * calls viewClick with the clicked view. unbind clears nothing, so the fragment keeps these
 * references after unbinding.
 */
package com.course.schedule.card.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.dfnvjfji.kbdwry.R;

public class SetFragment_ViewBinding implements Unbinder {
    @UiThread
    public SetFragment_ViewBinding(final SetFragment target, View source) {
        // findRequiredViewAsType throws with the given description if the id is missing or the
        // view has another type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.qib_feedback, "method 'viewClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_about, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_share, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_ad_set, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

  /**
   * Empty, so views and listeners stay attached after unbinding.
   */
  @Override
  public void unbind() {
  }
}
