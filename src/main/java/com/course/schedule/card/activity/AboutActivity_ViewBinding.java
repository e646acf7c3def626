/*
 * Connects AboutActivity to its inflated layout. The constructor looks up topBar and version and
 * assigns them to the activity's fields. It then attaches a listener to each of four views, and
 * each listener forwards the click to AboutActivity.onClick. unbind does nothing, so the fields
 * and listeners stay set after it is called.
 */
package com.course.schedule.card.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.dfnvjfji.kbdwry.R;

public class AboutActivity_ViewBinding implements Unbinder {
  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    // findRequiredView and findRequiredViewAsType throw if the id is absent from source, and the
    // quoted text names the member in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field \'topBar\'", QMUITopBarLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field \'version\'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qib_user, "method \'onClick\'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_private, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_icp, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
