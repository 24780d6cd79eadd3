/*
 * Shows the demand-hall screen: a page with a fixed title and no back button, whose view pager
 * holds the pages supplied by MyXQManagerTabAdapter, with a tab strip kept in step with the pager.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.fragment.adapter.MyXQManagerTabAdapter;
import com.dalvolix.dalvolix.widget.MyViewPager;

public class MyXuQiuFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @BindView(R.id.view_pager)
    MyViewPager view_pager;


    DemopresenterImpl presenter;
    @Override
    public View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myxuqiu, null);
        return view;
    }

    @Override
    public void initView(View view) {
        iv_back.setVisibility(View.GONE);
        tv_title.setText("需求厅");
        // The child fragment manager nests the tab fragments in this fragment's lifecycle rather
        // than in the activity's.
        view_pager.setAdapter(new MyXQManagerTabAdapter(getChildFragmentManager()));
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild them and refetch their lists.
        view_pager.setOffscreenPageLimit(4);// ViewPager的缓存页面
        // Must follow setAdapter, because PagerSlidingTabStrip reads its tab titles from the
        // pager's adapter and rejects a pager without one.
        tabs.setViewPager(view_pager);
        view_pager.setCurrentItem(0);
    }



}
