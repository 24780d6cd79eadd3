/*
 * Shows a paged list of stores matching the ORDERNUMEBER passed in the launching intent, near the
 * location in Constant.lng and Constant.lat. The first request goes out as soon as the view is set
 * up. Pull-to-refresh repeats it from the first page, and load-more asks for the next range after
 * a one-second wait on a separate thread. Every reply reaches the handler as message 2, where
 * isPullUpFresh decides whether it replaces or extends listData, and a failed load-more rolls
 * mPageCount back.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.HomeDataBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.SearchpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.SearchView;
import com.dalvolix.dalvolix.ui.fragment.adapter.HomeListAdapter;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索
 */

public class SearchShopActivity extends BaseActivity implements SearchView {


    /**
     * Shown in place of the list when a successful reply has no rows.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    SearchpresenterImpl presenter;
    private HomeListAdapter mAdapter;
    /**
     * Rows shared with mAdapter; a first page or refresh replaces them and a load-more appends to
     * them.
     */
    private ArrayList<HomeDataBean.DataBean> listData = new ArrayList<HomeDataBean.DataBean>();
    /**
     * True when the next reply should replace listData, false when it should be appended.
     */
    private boolean isPullUpFresh = true;
    /**
     * Count of extra pages loaded past the first; it sets the next load-more range and drops back
     * by one when that load fails.
     */
    private int mPageCount = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_shop;
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchpresenterImpl(this, SearchShopActivity.this);
    }

    /**
     * The list is set up first so mAdapter exists when the handler fills it.
     */
    @Override
    protected void iniView() {
        initXR();
        initdata1(0, Constant.Max);
    }

    /**
     * Reads ORDERNUMEBER from the intent on each call, so every page asks about the same order; a
     * missing extra goes in as null.
     */
    private void initdata1(int index, int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("longitude", Constant.lng);
        map.put("latitude", Constant.lat);
        map.put("ORDERNUMEBER", getIntent().getStringExtra("ORDERNUMEBER"));
        map.put("index", index);
        map.put("page", page);

        InternetAction.postData("Login", "ViewMatchingBusiness", map, new MyCallBack(2, SearchShopActivity.this, new HomeDataBean(), handler));
    }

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

    /**
     * Sets up the list with a vertical layout, pull-to-refresh, load-more and an item tap that
     * opens the tapped store.
     */
    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // A pull reloads from the first page, so the reply replaces the list.
            @Override
            public void onRefresh() {
                isPullUpFresh = true;
                mPageCount = 0;
                initdata1(0, Constant.Max);
            }

            // Marks the next reply as an append, then waits one second on a separate thread before
            // asking for the next range.
            @Override
            public void onLoadMore() {
                isPullUpFresh = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // A refresh in the meantime has reset the paging.
                        if (isPullUpFresh) {
                            return;
                        }
                        mPageCount += 1;

                        // Example with Constant.Max of 10: the first load-more moves mPageCount to
                        // 1 and sends index 11 and page 20.
                        initdata1(mPageCount * Constant.Max + 1, Constant.Max * (mPageCount + 1));
                    }
                }).start();
            }
        });

        mAdapter = new HomeListAdapter(this, listData);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setClickCallBack(new HomeListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                // A STORETYE of 100000 opens the KTV detail screen and any other value opens the
                // general shop screen; both get the store's PKID.
                if (listData.get(pos).getSTORETYE().equals("100000")) {//KTV
                    Intent intent = new Intent(SearchShopActivity.this, KtvDetailActivity.class);
                    intent.putExtra("PKID", listData.get(pos).getPKID());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchShopActivity.this, ShopNewActivity.class);
                    intent.putExtra("PKID", listData.get(pos).getPKID());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Runs on the looper of the thread that builds the activity; only message 2 is handled.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 搜索后的列表数据
                case 2: {
                    // The indicator and the inherited dialog are stopped whether or not the reply
                    // succeeded.
                    dialog.dismiss();
                    HomeDataBean bm = (HomeDataBean) msg.obj;
                    mRecyclerView.refreshComplete();
                    if ("success".equals(bm.getCode())) {
                        mRecyclerView.refreshComplete();
                        if (isPullUpFresh) {
                            listData.clear();
                            listData.addAll(bm.getData());
                        } else {
                            listData.addAll(bm.getData());
                        }

                        // Load-more is turned off once the row count reaches the reported total;
                        // with a total of 15 and pages of 10, the second page ends paging.
                        if (listData.size() >= bm.getTotal()) {
                            mRecyclerView.setNoMore(true);
                        } else {
                            mRecyclerView.setNoMore(false);
                        }

                        // A successful reply with no rows swaps the list for the no-data view.
                        if (listData.size() != 0) {
                            ll_no_data.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }

                        mAdapter.setDatalist(listData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A failed load-more is asked for again next time.
                        if (!isPullUpFresh) {
                            mPageCount -= 1;
                        }
                        ToastUtil.showToast(bm.getMsg());
                    }
                }
                break;
            }
        }
    };

    /**
     * Only the back view is routed here; it closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
