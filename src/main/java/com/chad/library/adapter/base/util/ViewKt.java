package com.chad.library.adapter.base.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public final class ViewKt {
    /**
     * Inflates the layout with the parent's context and layout params but does not attach it,
     * leaving attachment to the caller.
     */
    public static final View getItemView(ViewGroup viewGroup, @LayoutRes int layoutResId) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
    }
}
