/*
 * Builds a single fade-in animator for an item view that raises alpha from the configured start
 * value to fully opaque over 300 ms at a constant rate.
 */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AlphaInAnimation implements BaseAnimation {
    private final float startAlpha;

    @Override
    public Animator[] animators(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", this.startAlpha, 1.0f);
        animator.setDuration(300L);
        animator.setInterpolator(new LinearInterpolator());
        return new Animator[]{animator};
    }

    public AlphaInAnimation(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    /**
     * When bit 0 of mask is set, the passed startAlpha is ignored and 0 is used, so the item
     * starts fully transparent.
     */
    public /* synthetic */ AlphaInAnimation(float startAlpha, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0.0f : startAlpha);
    }
}
