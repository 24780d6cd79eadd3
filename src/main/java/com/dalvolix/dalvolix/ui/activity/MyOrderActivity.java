/*
 * Shows the store's own orders in a pager of status tabs, with a back button. The adapter is set
 * on the pager before the tab strip is attached, because PagerSlidingTabStrip builds its tabs from
 * the pager's adapter and rejects a pager that has none.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.ui.fragment.adapter.OrderManagerTabAdapter;

/**
 * 我的订单：七个状态页签（OrderManagerTabAdapter 的 AllOredrFragment）
 */
public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void iniView() {
        tv_title.setText("我的订单");
        view_pager.setAdapter(new OrderManagerTabAdapter(getSupportFragmentManager()));
        tabs.setViewPager(view_pager);
    }

    /**
     * Bound only to iv_back, so the view argument is not checked.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
