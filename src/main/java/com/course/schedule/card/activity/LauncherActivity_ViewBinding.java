/*
 * Assigns LauncherActivity's splash container from the inflated layout, failing if
 * splash_container is missing or is not a FrameLayout. unbind leaves the field set.
 */
package com.course.schedule.card.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jzfd.dfnvjfji.kbdwry.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field \'mSplashContainer\'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
