/*
 * Binds Tab2Fragment's ad container and tool grid by id; unbind is empty, so both fields stay set.
 */
package com.course.schedule.card.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jzfd.dfnvjfji.kbdwry.R;

public class Tab2Fragment_ViewBinding implements Unbinder {
    @UiThread
    public Tab2Fragment_ViewBinding(Tab2Fragment target, View source) {
        // Throws with the field description if the layout lacks the id or the view has another
        // type.
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.funList = Utils.findRequiredViewAsType(source, R.id.funList, "field 'funList'", RecyclerView.class);
    }

  @Override
  public void unbind() {
  }
}
