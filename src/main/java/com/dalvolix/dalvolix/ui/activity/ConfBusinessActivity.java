/*
 * Lists the businesses matched to an order: initdata1 posts the current location, the ORDERNUMEBER
 * extra and a range to ViewMatchingBusiness. Handler case 1 then replaces the shared listData and
 * refreshes the adapter. Tapping an item opens KtvDetailActivity or ShopNewActivity depending on
 * the store type, and passes the order number along. Pull-to-refresh (after a one-second delay)
 * and the ll_hyp click both reload the same first range.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.HomeDataBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.ui.fragment.adapter.HomeListAdapter;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfBusinessActivity extends BaseActivity implements DemoView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    private HomeListAdapter mAdapter;
    /**
     * The same list instance is given to the adapter, and the handler clears and refills it in
     * place.
     */
    private ArrayList<HomeDataBean.DataBean> listData = new ArrayList<>();
    DemopresenterImpl presenter;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confbusinesslist;

    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("商家确认");
        initXR();
        // Always loads from 0 up to Constant.Max; no later range is requested anywhere.
        initdata1(0, Constant.Max);
    }

    private void initdata1(int start, int end) {
        HashMap map = new HashMap();
        map.put("longitude", Constant.lng);
        map.put("latitude", Constant.lat);
        map.put("ORDERNUMEBER", getIntent().getStringExtra("ORDERNUMEBER"));
        // The start offset goes under "index" and the end value under "page".
        map.put("index", start);
        map.put("page", end);
        InternetAction.postData("Login", "ViewMatchingBusiness", map, new MyCallBack(1, this,
                new HomeDataBean(), handler));
    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed one second; refreshComplete in the handler then stops the
                // pull indicator.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata1(0, Constant.Max);
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
            }
        });
        //初始化adapter
        mAdapter = new HomeListAdapter(ConfBusinessActivity.this, listData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new HomeListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                // Store type "100000" opens the KTV detail screen; every other value opens the
                // general shop screen.
                if (listData.get(pos).getSTORETYE().equals("100000")) {
                    Intent intent = new Intent(ConfBusinessActivity.this, KtvDetailActivity.class);
                    intent.putExtra("PKID", listData.get(pos).getPKID());
                    // The order number from this screen's intent is forwarded so that the next
                    // screen gets it as well.
                    intent.putExtra("ORDERNUMEBER", getIntent().getStringExtra("ORDERNUMEBER"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ConfBusinessActivity.this, ShopNewActivity.class);
                    intent.putExtra("PKID", listData.get(pos).getPKID());
                    intent.putExtra("ORDERNUMEBER", getIntent().getStringExtra("ORDERNUMEBER"));
                    startActivity(intent);
                }
            }
        });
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

    @OnClick({R.id.iv_back, R.id.ll_hyp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_hyp:
                // Same request as pull-to-refresh, starting again from 0.
                initdata1(0, Constant.Max);
                break;
        }
    }
    /*==========================
  消息传递
  ===========================*/

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The dialog is dismissed and the refresh completed before the code is
                    // checked, so the indicators stop on failure too.
                    dialog.dismiss();
                    mRecyclerView.refreshComplete();
                    HomeDataBean homeDataBean = (HomeDataBean) msg.obj;
                    if ("success".equals(homeDataBean.getCode())) {
                        // Each response holds the whole list, so the old items are cleared instead
                        // of appended to.
                        listData.clear();
                        listData.addAll(homeDataBean.getData());
                        mRecyclerView.setNoMore(true);
                        mAdapter.setDatalist(listData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(homeDataBean.getMsg());
                    }
                    break;
            }
        }
    };

}
