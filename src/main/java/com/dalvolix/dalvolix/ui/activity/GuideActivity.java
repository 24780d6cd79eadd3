/*
 * Shows three full-screen guide pages in a pager, with a row of dot indicators. iniView first
 * builds the dots, then the three GuideFragment pages, and only the last page is set to show its
 * button. The page-change listener then moves the focused dot to the selected page. The dots must
 * exist before setImageBackground runs, because it walks the tips array.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.ui.activity.adapter.BaseFragmentAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.ui.fragment.GuideFragment;
import com.dalvolix.dalvolix.widget.GuideViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements DemoView {

    private GuideViewPager vPager;
    private BaseFragmentAdapter adapter;
    DemopresenterImpl presenter;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
        // Three dots match the three pages, since setImageBackground indexes them by page
        // position. Each dot is 20 by 20 with margins of 20 on each side; LayoutParams takes these
        // as raw pixels.
        tips = new ImageView[3];
        for (int i = 0; i < tips.length; i++) {
            ImageView mImageView = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(20, 20);
            mParams.leftMargin = 20;
            mParams.rightMargin = 20;
            mImageView.setLayoutParams(mParams);
            tips[i] = mImageView;

            viewGroup.addView(tips[i]);
        }
        vPager = (GuideViewPager) findViewById(R.id.viewpager_launcher);
        first = new GuideFragment();
        first.setShowBUtton(false);
        first.setImage_id(R.mipmap.guide1);
        sec = new GuideFragment();
        sec.setShowBUtton(false);
        sec.setImage_id(R.mipmap.guide2);
        three = new GuideFragment();
        three.setShowBUtton(true);
        three.setImage_id(R.mipmap.guide3);
        list.add(first);
        list.add(sec);
        list.add(three);
        adapter = new BaseFragmentAdapter(getSupportFragmentManager(), list);
        vPager.setAdapter(adapter);
        // With a limit of 2, a three-page pager keeps every page alive from any position.
        vPager.setOffscreenPageLimit(2);
        vPager.setCurrentItem(0);
        vPager.setOnPageChangeListener(changeListener);
        // setCurrentItem(0) ran before the listener was set, so onPageSelected never fired for
        // page 0; the first dot is focused here instead.
        setImageBackground(0);

    }

    /**
     * Gives the dot at selectItems the focused drawable and every other dot the normal one. For
     * example, 1 focuses the middle dot.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            tips[i].setBackgroundResource(i == selectItems ? R.drawable.dotfocus : R.drawable.dotnamal);
        }
    }

    private GuideFragment first, sec, three, four;
    private List<Fragment> list = new ArrayList<>();
    private ImageView[] tips;

    private float startX;
    private float endX;

    /**
     * onPageSelected updates the dots and records the index in currentSelect; scroll events are
     * only logged.
     */
    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            setImageBackground(index);
            Log.e("LOG_TAG", "onPageSelected====" + index);
            currentSelect = index;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.e("LOG_TAG", "arg0====" + position + "arg1====" + positionOffset);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };




    private Thread thread;
    private int currentSelect;


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
