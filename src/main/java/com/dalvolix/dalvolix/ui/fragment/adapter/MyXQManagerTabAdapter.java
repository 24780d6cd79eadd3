/*
 * Supplies four tabs to a view pager. Each tab gets a new MyXQFragment1 built with a fixed int
 * code for its position, and the tab title comes from the title array.
 */
package com.dalvolix.dalvolix.ui.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvolix.dalvolix.ui.fragment.MyXQFragment1;

public class MyXQManagerTabAdapter extends FragmentPagerAdapter {
    Fragment fragment1, fragment2, fragment3, fragment4;

    String[] title = {"　全部　", "虚拟订单", "实物商城", "其他商品"};

    public MyXQManagerTabAdapter(FragmentManager fm) {
        super(fm);

    }

    /**
     * Every call builds a new fragment and stores it in that tab's field. Positions outside 0–3
     * return null, so title and the switch must grow together.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment1 = new MyXQFragment1(0);
                fragment = fragment1;
                break;
            case 1:
                fragment2 = new MyXQFragment1(400000);
                fragment = fragment2;
                break;
            case 2:
                fragment3 = new MyXQFragment1(200000);
                fragment = fragment3;
                break;
            case 3:
                fragment4 = new MyXQFragment1(500000);
                fragment = fragment4;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
