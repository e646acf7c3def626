/*
 * Wires SetPersonalizedActivity's views from its layout. The constructor looks up the top bar and
 * the toggle by id, casting each to its declared type, and gives the toggle a click listener that
 * forwards taps to viewClick. The required lookups fail when an id is absent instead of leaving a
 * field null.
 */
package com.course.schedule.card.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.dfnvjfji.kbdwry.R;

public class SetPersonalizedActivity_ViewBinding implements Unbinder {

    @UiThread
    public SetPersonalizedActivity_ViewBinding(SetPersonalizedActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        View view = Utils.findRequiredView(source,
                R.id.qib_personalized_ad, "field 'qibPersonalizedAd' and method 'viewClick'");
        target.qibPersonalizedAd = Utils.castView(view,
                R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // does not flip the ad setting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

  @Override
  public void unbind() {
  }
}
