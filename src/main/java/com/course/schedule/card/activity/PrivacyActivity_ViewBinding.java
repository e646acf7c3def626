/*
 * Binds PrivacyActivity's views: the constructor finds the WebView and top bar in the source view
 * by id and assigns them to the activity's fields, throwing if either is missing.
 */
package com.course.schedule.card.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.dfnvjfji.kbdwry.R;

public class PrivacyActivity_ViewBinding implements Unbinder {

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

  @Override
  public void unbind() {
  }
}
