/*
 * Assigns IcpActivity's topBar and webView from the inflated layout, throwing if either id is
 * missing or of the wrong type. No listeners are set, and unbind clears nothing.
 */
package com.course.schedule.card.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.course.schedule.card.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.dfnvjfji.kbdwry.R;

public class IcpActivity_ViewBinding implements Unbinder {
  @UiThread
  public IcpActivity_ViewBinding(IcpActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field \'topBar\'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field \'webView\'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
  }
}
