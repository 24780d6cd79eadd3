/*
 * Provides seven order-status tabs for a view pager. Each position gets a new AllOredrFragment
 * whose string argument is the position itself, "0" to "6", and its page title is the matching
 * entry of title.
 */
package com.dalvolix.dalvolix.ui.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvolix.dalvolix.ui.fragment.AllOredrFragment;

public class OrderManagerTabAdapter extends FragmentPagerAdapter {


    /**
     * Each field keeps the last fragment created for its tab, and getItem overwrites it on every
     * call.
     */
    Fragment fragment1,fragment2,fragment3,fragment4,fragment5,fragment6,fragment7;

    String[] title = {"全部订单","待接单","待付款","待发货","进行中","已完成","售后"};

    public OrderManagerTabAdapter(FragmentManager fm ) {
        super( fm);

    }

    /**
     * Any position outside 0–6 returns null. Because getCount is title.length, adding a title
     * without a matching case makes getItem return null for that tab.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment1 = new AllOredrFragment("0");
                fragment = fragment1;
                break;
            case 1:
                fragment2 = new AllOredrFragment("1");
                fragment = fragment2;
                break;
            case 2:
                fragment3 = new AllOredrFragment("2");
                fragment = fragment3;
                break;
            case 3:
                fragment4 = new AllOredrFragment("3");
                fragment = fragment4;
                break;
            case 4:
                fragment5 = new AllOredrFragment("4");
                fragment = fragment5;
                break;
            case 5:
                fragment6 = new AllOredrFragment("5");
                fragment = fragment6;
                break;
            case 6:
                fragment7 = new AllOredrFragment("6");
                fragment = fragment7;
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
