/*
 * Feeds five category tabs to a view pager, creating a new XQFragment1 for each position with the
 * position number as its int argument; for example, tab 3 gets XQFragment1(3).
 */
package com.dalvolix.dalvolix.ui.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvolix.dalvolix.ui.fragment.XQFragment1;

public class XQManagerTabAdapter extends FragmentPagerAdapter {


	Fragment fragment1,fragment2,fragment3,fragment4,fragment5,fragment6;

	String[] title = {"全部","虚拟","产品","娱乐","其它"};

	public XQManagerTabAdapter(FragmentManager fm ) {
		super( fm);

	}

	/**
	 * Positions outside 0–4 return null. getCount and getPageTitle both follow the five-entry
	 * title array, so the array and the switch must change together.
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position){
			case 0:
				fragment1 = new XQFragment1(0);
				fragment = fragment1;
				break;
			case 1:
				fragment2 = new XQFragment1(1);
				fragment = fragment2;
				break;
			case 2:
				fragment3 = new XQFragment1(2);
				fragment = fragment3;
				break;
			case 3:
				fragment4 = new XQFragment1(3);
				fragment = fragment4;
				break;
			case 4:
				fragment5 = new XQFragment1(4);
				fragment = fragment5;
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
