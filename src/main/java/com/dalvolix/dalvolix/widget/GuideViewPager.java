/*
 * ViewPager subclass that adds only the constructor used for layout inflation, so it pages exactly
 * like ViewPager.
 */
package com.dalvolix.dalvolix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 引导页用的 ViewPager
 */
public class GuideViewPager extends ViewPager {

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
