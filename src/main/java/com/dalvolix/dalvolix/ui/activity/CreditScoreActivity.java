/*
 * Shows a store's credit score as a vertical pull-to-refresh list of score entries plus a total.
 * On start and on every pull-down, a CreditScore request is posted with the store id from
 * Constant.SKID, and its reply comes back through handler as message code 1. The handler refills
 * listData in place, notifies the adapter, toggles the empty-state layout and writes the total. A
 * rules link opens a web page in WebViewDataActivity, and back closes the screen.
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
import com.dalvolix.dalvolix.bean.CreditScoreBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.CreditAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 信用积分
 */

public class CreditScoreActivity extends BaseActivity implements DemoView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_all_credit)
    TextView tv_all_credit;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    CreditAdapter mAdapter;

    DemopresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_credit_score;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    /**
     * The list and adapter are set up before the request goes out, so mAdapter exists when the
     * handler uses it; the loading dialog shown here is dismissed in the handler.
     */
    @Override
    protected void iniView() {
        tv_title.setText("信用积分");
        initXR();
        initData();
        dialog.show();
    }

    /**
     * MyCallBack is given code 1, a CreditScoreBean instance and handler, matching case 1 below,
     * which casts msg.obj to CreditScoreBean. Each pull-to-refresh calls this again.
     */
    private void initData() {
        HashMap paramMap = new HashMap<>();
        paramMap.put("STOREID", Constant.SKID);
        InternetAction.postData("StoreBackstage", "CreditScore", paramMap, new MyCallBack(1, this, new CreditScoreBean(), handler));
    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置是否可以下拉刷新
        mRecyclerView.setPullRefreshEnabled(true);
        // 设置是否可以上拉加载
        mRecyclerView.setLoadingMoreEnabled(false);

        // 加载更多动画样式
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        // Only pull-down is enabled, so onRefresh reloads everything through initData and
        // onLoadMore stays empty.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mAdapter = new CreditAdapter(this, listData);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The field initializer runs at construction, so this list is non-null when initXR hands it to
     * the adapter even though it is declared below; the handler refills this same list rather than
     * replacing it.
     */
    ArrayList<CreditScoreBean.DataBean.ListBean> listData = new ArrayList<>();

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The dialog and the refresh spinner are ended before the code check, so they
                    // stop on failure too.
                    dialog.dismiss();
                    mRecyclerView.refreshComplete();
                    CreditScoreBean creditScoreBean = (CreditScoreBean) msg.obj;
                    if ("success".equals(creditScoreBean.getCode())) {
                        // A null list shows the empty layout without clearing listData; an empty
                        // list clears it and also shows the empty layout.
                        if (creditScoreBean.getData().getList() != null) {
                            listData.clear();
                            listData.addAll(creditScoreBean.getData().getList());
                            mAdapter.notifyDataSetChanged();
                            if (listData.size() > 0) {
                                ll_no_data.setVisibility(View.GONE);
                            } else {
                                ll_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                        }
                        // The total is written whenever the code is success, whether or not there
                        // are list rows.
                        tv_all_credit.setText(creditScoreBean.getData().getAllSCORE());
                    } else {
                        ToastUtil.showToast(creditScoreBean.getMsg());
                    }
                    break;
            }
        }
    };

    @Override
    public void showLoading(String title) {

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
     * tv_jfgz opens the score rules page, passing its title and address as extras.
     */
    @OnClick({R.id.iv_back, R.id.tv_jfgz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jfgz:
                Intent intent = new Intent(this, WebViewDataActivity.class);
                intent.putExtra("title", "积分规则");
                intent.putExtra("url", "http://app.example/Upload/Webpage/jfgz.html");
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
