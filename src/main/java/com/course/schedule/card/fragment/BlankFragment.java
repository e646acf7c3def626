/*
 * Fragment that only inflates the fragment_blank layout and does nothing on lazy load; after the
 * base class tears down its view, onDestroyView empties the view cache map if one exists.
 */
package com.course.schedule.card.fragment;

import com.course.schedule.card.base.BaseFragment;

import java.util.HashMap;

import jzfd.dfnvjfji.kbdwry.R;

public final class BlankFragment extends BaseFragment {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blank;
    }

    @Override
    protected void lazyLoad() {

    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
