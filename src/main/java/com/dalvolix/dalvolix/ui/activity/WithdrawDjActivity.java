/*
 * Lists the store's frozen amounts along with a total. iniView first sets up a pull-to-refresh
 * list bound to listData and then posts the Freeze request. The reply comes back on handler case
 * 1, which fills the total label, refills listData and notifies the adapter. Pulling down reruns
 * the same request without the dialog.
 */
package com.dalvolix.dalvolix.ui.activity;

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
import com.dalvolix.dalvolix.ui.activity.adapter.WithdrawAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 冻结金额
 */
public class WithdrawDjActivity extends BaseActivity implements DemoView {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_all_credit)
    TextView tv_all_credit;
    DemopresenterImpl presenter;
    /**
     * Passed to WithdrawAdapter. The handler clears and refills this same list object and then
     * notifies the adapter.
     */
    ArrayList<CreditScoreBean.DataBean.ListBean> listData = new ArrayList<>();
    WithdrawAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw_dj;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("冻结金额");
        initXR();
        initData();
        // Dismissed in handler case 1 together with the refresh animation.
        dialog.show();
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("SSTOREID", Constant.SKID);
        InternetAction.postData("StoreBackstage", "Freeze", map, new MyCallBack(1, this, new CreditScoreBean(), handler));
    }


    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        // Load-more is off because the Freeze reply carries the whole list, which is why
        // onLoadMore is left empty.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reruns the same request. The handler's refreshComplete then stops the pull
                // header.
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mAdapter = new WithdrawAdapter(this, listData);
        mRecyclerView.setAdapter(mAdapter);
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://获取数据
                    dialog.dismiss();
                    // Runs before the code check, so a failed reply also ends the pull-refresh
                    // animation.
                    mRecyclerView.refreshComplete();
                    CreditScoreBean resultinfo = (CreditScoreBean) msg.obj;
                    if ("success".equals(resultinfo.getCode())) {
                        // The total shown is the reply's getAvabelAmount value.
                        tv_all_credit.setText(resultinfo.getData().getAvabelAmount());
                        // With a null list only the empty view is shown. listData and the adapter
                        // keep whatever rows they already had.
                        if (resultinfo.getData().getList() == null) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            listData.clear();
                            listData.addAll(resultinfo.getData().getList());
                            // An empty but non-null list also shows the empty view, after the
                            // adapter has been cleared.
                            if (listData.size() > 0) {
                                ll_no_data.setVisibility(View.GONE);
                            } else {
                                ll_no_data.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                    } else {
                        ToastUtil.showToast(resultinfo.getMsg());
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

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
