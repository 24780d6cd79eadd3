/*
 * ViewPager subclass that adds only the layout-inflation constructor, so it pages exactly like its
 * parent.
 */
package com.dalvolix.dalvolix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 需求厅用的 ViewPager（标签栏下的各页）
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
