/*
 * Feeds a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter; page count
 * and order come straight from the list given to the constructor.
 */
package com.course.schedule.card.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.course.schedule.card.base.BaseFragment;

import java.util.ArrayList;

/**
 * ViewPager 使用的固定 Fragment 页面适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    /**
     * The caller's list is kept by reference, and a null list becomes an empty one so getCount
     * returns 0.
     */
    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must lie in 0..getCount()-1, or get throws.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when present and exactly one per fragment; otherwise the superclass
        // default is returned.
        if (titles == null || titles.size() != fragments.size()) {
            return super.getPageTitle(position);
        }
        return titles.get(position);
    }
}
