/*
 * Pages through one report list, StoreBackstage/DataList, for the store in Constant.SKID and the
 * TYPE extra passed by ReportActivity. Page size comes from Max (20). onRefresh reloads from the
 * start, and onLoadMore asks for the next range. isPullUpFresh and mPageCount are shared with the
 * handler. The handler replaces or appends listData, sets the no-more flag from the server total,
 * toggles the empty view and pushes the list to the adapter. After a failed load-more it steps the
 * page count back, so the same range is requested again. Tapping a row opens OrderDetailActivity
 * for that row's PKID.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.ReportListBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.ReportAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportListActivity extends BaseActivity implements DemoView {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    ReportAdapter mAdapter;
    DemopresenterImpl presenter;
    /**
     * The same list instance is given to the adapter in initXR and updated by the handler.
     */
    ArrayList<ReportListBean.DataBean> listData = new ArrayList<>();
    //是否是上拉刷新
    private boolean isPullUpFresh = true;
    //page数
    private int mPageCount = 0;
    /**
     * Page size for this screen only. It is used instead of Constant.Max in both the first request
     * and the paging ranges.
     */
    private int Max = 20;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("报表结算");
        initXR();
        initData(0, Max);
        // The dialog is dismissed in the handler's case 1, whichever code the reply carries.
        dialog.show();
    }

    private void initData(int start, int end) {
        HashMap<String, String> map = new HashMap<>();
        map.put("STOREID", Constant.SKID);
        // TYPE is whatever the launching intent carried ("0" to "3" from ReportActivity). If it
        // was missing, a null value is put into the map.
        map.put("TYPE", getIntent().getStringExtra("TYPE"));
        // INDEX and PAGE are sent as strings, e.g. the first page is "0" and "20".
        map.put("INDEX", start + "");
        map.put("PAGE", end + "");
        InternetAction.postData("StoreBackstage", "DataList", map, new MyCallBack(1, this, new ReportListBean(), handler));

    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置下拉刷新
        mRecyclerView.setPullRefreshEnabled(true);
        // 设置上拉刷新进度条
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isPullUpFresh = true;
                // A refresh restarts paging, so the next onLoadMore asks for the second range
                // again.
                mPageCount = 0;
                initData(0, Max);
            }

            @Override
            public void onLoadMore() {
                isPullUpFresh = false;
                mPageCount++;
                // The range comes from the incremented count, e.g. mPageCount 1 gives initData(21,
                // 40), and mPageCount 2 gives (41, 60).
                initData(mPageCount * Max + 1, Max * (mPageCount + 1));
            }
        });
        mAdapter = new ReportAdapter(this, listData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new ReportAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                Intent intent = new Intent(ReportListActivity.this, OrderDetailActivity.class);
                // pos indexes listData, so it must match the rows the adapter was last given.
                intent.putExtra("orderId", listData.get(pos).getPKID());
                startActivity(intent);
            }
        });
    }


    @Override
    public void showLoading(String s) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String s) {

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    dialog.dismiss();
                    // Ends the refresh animation before the code check, so it stops on failure
                    // too.
                    mRecyclerView.refreshComplete();
                    ReportListBean reportListBean = (ReportListBean) msg.obj;
                    if ("success".equals(reportListBean.getCode())) {
                        // A refresh replaces the rows, while a load-more appends the new page
                        // below the existing ones.
                        if (isPullUpFresh) {
                            listData.clear();
                            listData.addAll(reportListBean.getData());
                        } else {
                            listData.addAll(reportListBean.getData());
                        }
                        //判断是否取完数据
                        if (listData.size() >= reportListBean.getTotal()) {
                            mRecyclerView.setNoMore(true);
                        } else {
                            mRecyclerView.setNoMore(false);
                        }
                        if (listData.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                        // The adapter gets the list again and is told to redraw all rows.
                        mAdapter.setDatas(listData);
                        mAdapter.notifyDataSetChanged();

                    } else {
                        // Undoes the increment made in onLoadMore, e.g. a failed fetch at
                        // mPageCount 2 drops back to 1, so the next load-more asks for 41..60
                        // again. A failed refresh leaves the count at 0.
                        if (!isPullUpFresh) {
                            mPageCount--;
                        }
                        ToastUtil.showToast(reportListBean.getMsg());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
