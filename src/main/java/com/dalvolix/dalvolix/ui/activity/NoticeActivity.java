/*
 * Shows the message list for the current store id. iniView sets up the list, shows the loading
 * dialog and calls initData, and each pull refresh calls initData again. The reply reaches handler
 * case 1, which closes the dialog, ends the refresh animation and replaces listData with the whole
 * server list; load-more is turned off, so there is no paging. Tapping a row opens
 * NoticeDetailActivity with that message's PKID.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.dalvolix.dalvolix.bean.MessageBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.NoticeListAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeActivity extends BaseActivity implements DemoView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    /**
     * Holds the same listData reference as the activity; the handler refills that list in place
     * and then notifies the adapter.
     */
    NoticeListAdapter mAdapter;
    DemopresenterImpl presenter;
    private ArrayList<MessageBean.DataBean> listData = new ArrayList<>();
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
        tvTitle.setText("消息");
        initXR();

        // The dialog is shown only for the first load, while pull refreshes rely on the list's own
        // indicator; the handler dismisses it after every reply either way.
        dialog.show();
        initData();
    }

    private void initData() {
        HashMap map = new HashMap<>();
        map.put("SKID", Constant.SKID);
        // Tag 1 pairs with handler case 1, which casts msg.obj to MessageBean.
        InternetAction.postData("Load", "Message", map, new MyCallBack(1, this, new MessageBean(), handler));
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // dialog.dismiss() and refreshComplete() run before the code check, so neither
                    // spinner is left running after a failed reply.
                    dialog.dismiss();
                    mRecyclerView.refreshComplete();
                    MessageBean bean = (MessageBean) msg.obj;
                    if ("success".equals(bean.getCode())) {
                        // Each successful reply replaces the whole list, while a failure keeps the
                        // previous rows and only shows the server message.
                        listData.clear();
                        listData.addAll(bean.getData());
                        mAdapter.setDatas(listData);
                        mAdapter.notifyDataSetChanged();
                        if (listData.size() != 0) {
                            ll_no_data.setVisibility(View.GONE);
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                    break;

            }
        }
    };

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        // Load-more is disabled, so the empty onLoadMore below sends no request.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mAdapter = new NoticeListAdapter(this, listData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new NoticeListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                // pos indexes listData, the list the adapter renders, so the extra matches the
                // tapped row.
                intent.putExtra("PKID", listData.get(pos).getPKID());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showLoading(String content) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the back-button click method to this activity.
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
