/*
 * Backs a ViewPager with a caller-supplied list of fragments, one page per list entry in list
 * order.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按列表显示 Fragment 的分页适配器
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so later changes to the caller's list change what getItem and getCount
     * report.
     */
    private final List<Fragment> fragments;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
