// Replacement for com.jude:rollviewpager's LoopPagerAdapter: a PagerAdapter that repeats getRealCount() pages endlessly.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * 循环适配器：子类给出真实页数和每页视图，页数多于一页时可无限左右滑动。
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** 循环时的总页数，RollPagerView 从中间开始 */
    private static final int LOOP_COUNT = 100000;

    /** viewPager：显示本适配器的轮播图（它在 setAdapter 时自行监听数据变化） */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * LOOP_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** 数据变化后重建所有页面 */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
