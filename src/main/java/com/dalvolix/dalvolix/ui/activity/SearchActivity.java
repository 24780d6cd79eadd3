/*
 * Runs a search screen with two panels: a suggestion panel whose two grids show recommended and
 * past search terms, and a results panel holding a paged store list. On start it posts one
 * recommendation request and fills both grids from the reply. Tapping a term, or pressing the
 * search button with typed text, stores the query, resets paging and posts a location-based text
 * search. Both requests answer through the shared handler, told apart by message codes 1 and 2.
 * isPullUpFresh and mPageCount are shared by pull-to-refresh, the delayed load-more thread and the
 * handler, and decide whether a reply replaces or extends the list.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.HomeDataBean;
import com.dalvolix.dalvolix.bean.SearchRecomBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.SearchpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.SearchView;
import com.dalvolix.dalvolix.ui.fragment.adapter.HomeListAdapter;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity implements SearchView {

    /**
     * Shows the recommended terms held in dataList.
     */
    @BindView(R.id.gridview1)
    GridView gridview1;
    /**
     * Shows the past search terms held in dataList1.
     */
    @BindView(R.id.gridview2)
    GridView gridview2;
    /**
     * Suggestion panel, visible while isGv is true.
     */
    @BindView(R.id.ll_l1)
    LinearLayout llL1;
    /**
     * Results panel, visible while isGv is false.
     */
    @BindView(R.id.ll_l2)
    LinearLayout llL2;
    /**
     * Acts as the search button on the suggestion panel and as the cancel button on the results
     * panel, so its label switches between 搜索 (search) and 取消 (cancel).
     */
    @BindView(R.id.tv_search)
    TextView tv_search;
    /**
     * Query box; its text is trimmed before it is checked or sent.
     */
    @BindView(R.id.et_input)
    TextView et_input;
    /**
     * Shown in place of the list when a successful search returns no rows.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    /**
     * Rows for gridview1, one map per recommended term with the title under the key tv_name; the
     * recommendation reply appends to it.
     */
    private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    /**
     * Rows for gridview2, built the same way from the past searches in the recommendation reply.
     */
    private List<Map<String, Object>> dataList1 = new ArrayList<Map<String, Object>>();
    private SimpleAdapter adapter;
    private SimpleAdapter adapter1;

    /**
     * True while the suggestion panel is shown; every panel switch flips it together with both
     * panels' visibility and the button label.
     */
    private boolean isGv = true;
    SearchpresenterImpl presenter;
    /**
     * Current query, sent as txt in every results request, including refresh and load-more.
     */
    private String txt = "";
    private HomeListAdapter mAdapter;
    /**
     * Result rows shared with mAdapter; a first page or refresh replaces them and a load-more
     * appends to them.
     */
    private ArrayList<HomeDataBean.DataBean> listData = new ArrayList<HomeDataBean.DataBean>();
    private int times = 0;
    /**
     * True when the next results reply should replace listData, false when it should be appended;
     * set before each request and read again by the handler when the reply arrives.
     */
    private boolean isPullUpFresh = true;
    /**
     * Count of extra pages loaded past the first; it sets the range of the next load-more and
     * drops back by one when that load fails.
     */
    private int mPageCount = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchpresenterImpl(this, SearchActivity.this);
    }

    @Override
    protected void iniView() {
        initXR();
        initdata();
        // Tapping a term runs it as the query at once and flips the panels the same way the search
        // button does.
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataList because gridview1's adapter is built on that list;
                // the stored title becomes the query.
                txt = dataList.get(position).get("tv_name").toString();
                // Resetting to the first page makes the reply replace the previous results instead
                // of being appended.
                isPullUpFresh = true;
                mPageCount = 0;
                initdata1(0, Constant.Max);
                if (isGv){
                    llL1.setVisibility(View.GONE);
                    llL2.setVisibility(View.VISIBLE);
                    tv_search.setText("取消");
                    isGv=false;
                }else{
                    llL1.setVisibility(View.VISIBLE);
                    llL2.setVisibility(View.GONE);
                    tv_search.setText("搜索");
                    isGv=true;
                }
            }
        });
        gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the first grid, but the title comes from dataList1, the list behind
                // gridview2.
                txt = dataList1.get(position).get("tv_name").toString();
                isPullUpFresh = true;
                mPageCount = 0;
                initdata1(0, Constant.Max);

                if (isGv){
                    llL1.setVisibility(View.GONE);
                    llL2.setVisibility(View.VISIBLE);
                    tv_search.setText("取消");
                    isGv=false;
                }else{
                    llL1.setVisibility(View.VISIBLE);
                    llL2.setVisibility(View.GONE);
                    tv_search.setText("搜索");
                    isGv=true;
                }
            }
        });
    }

    /**
     * Asks for the recommended and past search terms of the user in Constant.SKID; the reply
     * reaches the handler as message 1 carrying a SearchRecomBean.
     */
    private void initdata() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("USERID", Constant.SKID);

        InternetAction.postData("Login", "SearchRecommendation", map, new MyCallBack(1, SearchActivity.this, new SearchRecomBean(), handler));
    }

    /**
     * Posts a text search around the location in Constant.lng and Constant.lat; the reply reaches
     * the handler as message 2 carrying a HomeDataBean. index and page are sent as given: a first
     * page sends 0 and Constant.Max, and later pages send the bounds worked out in onLoadMore.
     */
    private void initdata1(int index, int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("longitude", Constant.lng);
        map.put("latitude", Constant.lat);
        map.put("txt", txt);
        map.put("index", index);
        map.put("page", page);

        InternetAction.postData("Login", "LatitudeAndLongitudeSearchforTxt", map, new MyCallBack(2, SearchActivity.this, new HomeDataBean(), handler));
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
     * Sets up the results list with a vertical layout, pull-to-refresh, load-more and an item tap
     * that opens the tapped store.
     */
    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // A pull reruns the current query from the first page, so the reply replaces the list.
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
                        // A refresh or new search in the meantime has reset the paging.
                        if (isPullUpFresh) {
                            return;
                        }
                        // Example with Constant.Max of 10: the first load-more moves mPageCount to
                        // 1 and sends index 11 and page 20; the second sends index 21 and page 30.
                        mPageCount += 1;

                        initdata1(mPageCount * Constant.Max + 1, Constant.Max * (mPageCount + 1));
                    }
                }).start();
            }
        });

        // The adapter receives listData itself, so changes to that list appear after
        // notifyDataSetChanged.
        mAdapter = new HomeListAdapter(this, listData);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setClickCallBack(new HomeListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                // A STORETYE of 100000 opens the KTV detail screen and any other value opens the
                // general shop screen; both get the store's PKID as an extra.
                if (listData.get(pos).getSTORETYE().equals("100000")) {//KTV
                    Intent intent = new Intent(SearchActivity.this, KtvDetailActivity.class);
                    intent.putExtra("PKID", listData.get(pos).getPKID());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchActivity.this, ShopNewActivity.class);
                    intent.putExtra("PKID", listData.get(pos).getPKID());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity; msg.what is the code given to the MyCallBack that made the request.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    SearchRecomBean searchRecomBean = (SearchRecomBean) msg.obj;
                    // Only a code of success fills the grids; any other code shows the reply's
                    // message as a toast.
                    if ("success".equals(searchRecomBean.getCode())) {
                        // Each recommended title becomes one grid row; a null or empty list leaves
                        // dataList as it was.
                        if (searchRecomBean.getData().getRecommendedlists() != null && searchRecomBean.getData().getRecommendedlists().size() > 0) {
                            for (int i = 0; i < searchRecomBean.getData().getRecommendedlists().size(); i++) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("tv_name", searchRecomBean.getData().getRecommendedlists().get(i).getSEARCHTITLE());
                                dataList.add(map);
                            }
                        }
                        if (searchRecomBean.getData().getHistoricalSearch() != null && searchRecomBean.getData().getHistoricalSearch().size() > 0) {
                            for (int i = 0; i < searchRecomBean.getData().getHistoricalSearch().size(); i++) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("tv_name", searchRecomBean.getData().getHistoricalSearch().get(i).getSEARCHTITLE());
                                dataList1.add(map);
                            }
                        }

                        // Both grids use the same item layout, showing the tv_name value in the
                        // R.id.tv_name view; fresh adapters are set on each recommendation reply.
                        String[] from = {"tv_name"};
                        int[] to = {R.id.tv_name};
                        adapter = new SimpleAdapter(SearchActivity.this, dataList, R.layout.item_search_gv, from, to);

                        adapter1 = new SimpleAdapter(SearchActivity.this, dataList1, R.layout.item_search_gv, from, to);

                        gridview1.setAdapter(adapter);
                        gridview2.setAdapter(adapter1);
                    } else {
                        ToastUtil.showToast(searchRecomBean.getMsg());
                    }
                }
                break;

                // 搜索后的列表数据
                case 2: {
                    // The inherited dialog is dismissed and the refresh or load-more indicator is
                    // stopped whether or not the search succeeded.
                    dialog.dismiss();
                    HomeDataBean bm = (HomeDataBean) msg.obj;
                    mRecyclerView.refreshComplete();
                    if ("success".equals(bm.getCode())) {
                        mRecyclerView.refreshComplete();
                        // A first page or refresh replaces the rows; a load-more appends them.
                        if (isPullUpFresh) {
                            listData.clear();
                            listData.addAll(bm.getData());
                        } else {
                            listData.addAll(bm.getData());
                        }

                        // Load-more is turned off once the row count reaches the reported total;
                        // with a total of 25 and pages of 10, the third page brings the count to
                        // 25 and ends paging.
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
     * Back closes the screen. The search button starts a search from the suggestion panel, or
     * returns from the results panel to the suggestions.
     */
    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                if (isGv) {
                    // Blank or all-space input only shows a toast asking for search text, and the
                    // panel stays as it is.
                    if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                        ToastUtil.showToast("请输入搜索内容");
                    } else {
                        llL1.setVisibility(View.GONE);
                        llL2.setVisibility(View.VISIBLE);
                        tv_search.setText("取消");
                        isGv = false;
                        txt = et_input.getText().toString().trim();
                        isPullUpFresh = true;
                        mPageCount = 0;
                        initdata1(0, Constant.Max);
                    }
                } else {
                    // Cancelling only switches panels; txt and listData keep the last search.
                    llL1.setVisibility(View.VISIBLE);
                    llL2.setVisibility(View.GONE);
                    tv_search.setText("搜索");
                    isGv = true;
                }
                break;
        }
    }
}
