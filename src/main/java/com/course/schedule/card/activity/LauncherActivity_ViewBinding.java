package com.course.schedule.card.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c;

import jzfd.dfnvjfji.kbdwry.R;

/**
 * Binds only the container that hosts the splash ad view.
 */
public class LauncherActivity_ViewBinding implements Unbinder {
  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = c.c(source, R.id.splash_container, "field \'mSplashContainer\'", FrameLayout.class);
  }
}
