/*
 * Lists the red packets of the logged-in user in a single unpaged request, and can act as a picker
 * that returns the tapped packet. iniView sets the title, builds the list and posts
 * Load/TspayserredPackets keyed by the user's username. Pull-to-refresh re-runs the same request.
 * The handler replaces the whole list on success. When the activity was started with a non-null
 * "from" extra, a tap sends the packet's id, amount and name back as RESULT_OK and closes.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.app.Activity;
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
import com.dalvolix.dalvolix.bean.RedListBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.RedListAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RedActivity extends BaseActivity implements DemoView {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    RedListAdapter mAdapter;
    DemopresenterImpl presenter;
    private ArrayList<RedListBean.DataBean> listData = new ArrayList<>();
    private int times = 0;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_noticelist;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tvTitle.setText("红包");
        initXR();
        initData();
    }

    private void initData() {
        HashMap<String,String> map = new HashMap<>();
        // Requires Constant.userInfoBean and its data to be filled before this screen opens;
        // either being null throws here.
        map.put("userAccount", Constant.userInfoBean.getData().getUsername());
        InternetAction.postData("Load", "TspayserredPackets",map, new MyCallBack(1,this,new RedListBean(),handler ));
    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置下拉刷新
        mRecyclerView.setPullRefreshEnabled(true);
        // 关闭上拉加载
        mRecyclerView.setLoadingMoreEnabled(false);
        // 设置上拉刷新进度条
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // With no paging, a refresh simply repeats the full request, and the handler
                // replaces the list.
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The adapter receives the same listData that the handler refills, and setList is called
        // again after each reload.
        mAdapter = new RedListAdapter(listData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new RedListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                // Selection only happens when a caller passed "from". Without that extra, taps are
                // ignored, so the screen is view-only.
                if(getIntent().getStringExtra("from")!=null){

                    Intent intent= new Intent();
                    intent.putExtra("redId",listData.get(pos).getPKID());
                    intent.putExtra("redmoney",listData.get(pos).getSINGLEPACKETAMOUNT());
                    intent.putExtra("redname",listData.get(pos).getREDPACKETSNAME());
                    // setResult must come before finish so that the caller's onActivityResult sees
                    // RESULT_OK with the redId, redmoney and redname extras.
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }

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
                    // Ends the pull-to-refresh animation whether or not the code is "success".
                    mRecyclerView.refreshComplete();
                    RedListBean redListBean = (RedListBean) msg.obj;
                    if ("success".equals(redListBean.getCode())) {
                            // Always cleared, since each reply holds the full list rather than one
                            // page.
                            listData.clear();
                            listData.addAll(redListBean.getData());
                            mAdapter.setList(listData);

                        if(listData.size()==0){
                            ll_no_data.setVisibility(View.VISIBLE);
                        }else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                    } else {
                        // On failure the previous list stays visible and only the server message
                        // is shown.
                        ToastUtil.showToast(redListBean.getMsg());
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
