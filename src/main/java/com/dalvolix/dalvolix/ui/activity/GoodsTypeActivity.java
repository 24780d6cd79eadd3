/*
 * Lists a store's goods categories and lets the user edit or add one, or pick one for another
 * screen. initData posts ManagClass for the store id in Constant.SKID, and the handler replaces
 * listData with the reply. Pull-to-refresh and a RESULT_OK return from request 1001 both reload
 * through initData. When opened with the extra from set to AddGoodsActivity, an item click of type
 * 3 hands the category id and name back as the result and closes.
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
import com.dalvolix.dalvolix.bean.GoodsTypeBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.GoodsTypeAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsTypeActivity extends BaseActivity implements DemoView {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_instruction)
    TextView tvInstruction;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    GoodsTypeAdapter mAdapter;
    /**
     * The handler clears and refills listData in place rather than replacing it, so the list
     * object given to the adapter stays the one that is updated.
     */
    private ArrayList<GoodsTypeBean.DataBean> listData = new ArrayList<>();
    DemopresenterImpl presenter;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fenlei_small;

    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);

    }

    @Override
    protected void iniView() {
        tv_title.setText("管理分类");
        tvInstruction.setVisibility(View.VISIBLE);
        tvInstruction.setText("添加分类");
        initXR();
        initData();
    }

    /**
     * Shows the dialog on every load, pull-to-refresh included; the handler dismisses it.
     */
    private void initData() {
        dialog.show();
        HashMap map = new HashMap<>();
        map.put("SSTOREID", Constant.SKID);//id
        InternetAction.postData("StoreBackstage", "ManagClass", map, new MyCallBack(1, this, new GoodsTypeBean(), handler));
    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        // The request sends no paging values, so load-more is turned off and onLoadMore is left
        // empty.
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
        mAdapter = new GoodsTypeAdapter(listData);
        mRecyclerView.setAdapter(mAdapter);

        // Click type 0 edits a category by opening AddGoodsTypeActivity with its name and id under
        // request 1001. Type 1 opens AddGoodsActivity with no result expected, and type 3 returns
        // the pick. Other types are ignored.
        mAdapter.setClickCallBack(new GoodsTypeAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                switch (type) {
                    case 0:
                        Intent intent = new Intent(GoodsTypeActivity.this, AddGoodsTypeActivity.class);
                        intent.putExtra("fenleiNAME", listData.get(pos).getPRODUCT());
                        intent.putExtra("fenleiID", listData.get(pos).getSRELEASEIDSELF());
                        startActivityForResult(intent, 1001);
                        break;
                    case 1:
                        Util.jumpActivity(GoodsTypeActivity.this, AddGoodsActivity.class);

                        break;
                    case 3:
                        // The null check runs first, so a launch without the extra skips the
                        // equals call, and type 3 then does nothing.
                        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("AddGoodsActivity")) {
                            Intent intent1 = new Intent();
                            intent1.putExtra("fenleiID", listData.get(pos).getSRELEASEIDSELF());
                            intent1.putExtra("fenleiNAME", listData.get(pos).getPRODUCT());
                            setResult(RESULT_OK, intent1);
                            finish();
                        }

                        break;
                }
            }
        });
    }

    private int times = 0;
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The dialog and spinner stop before the code check, so they end on failure
                    // too. A failure keeps the previous list and shows the message.
                    dialog.dismiss();
                    mRecyclerView.refreshComplete();
                    GoodsTypeBean goodsTypeBean = (GoodsTypeBean) msg.obj;
                    if ("success".equals(goodsTypeBean.getCode())) {

                        listData.clear();
                        listData.addAll(goodsTypeBean.getData());
                        mAdapter.notifyDataSetChanged();
                        if (listData.size() == 0)
                            ll_no_data.setVisibility(View.VISIBLE);
                        else
                            ll_no_data.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast(goodsTypeBean.getMsg());
                    }

                    break;
            }
        }
    };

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
        // Views are bound after super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_instruction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_instruction:
                Intent intent = new Intent(GoodsTypeActivity.this, AddGoodsTypeActivity.class);
                startActivityForResult(intent, 1001);

                break;
        }
    }

    /**
     * Request 1001 is shared by editing and adding. Only RESULT_OK triggers refresh, which runs
     * onRefresh and then initData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:

                if (resultCode == RESULT_OK) {
                    mRecyclerView.refresh();
                }
                break;
        }


    }

}
