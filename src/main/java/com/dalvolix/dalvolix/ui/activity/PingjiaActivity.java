/*
 * Shows a pull-to-refresh list of this store's comments (store id from Constant.SKID), with a
 * radio group switching between two server actions. iniView sets the title, wires the radio group
 * and the list, shows the dialog and asks for the first page. initdata posts through
 * InternetAction, and the handler reads the reply for what == 1 as a PingjiaListBean. The handler
 * then replaces or appends listData, according to isPullUpFresh, and hands it to the adapter with
 * the current orderstatus. Tapping a row opens ShenSuActivity for request 1001, and a RESULT_OK
 * reply reloads the current tab.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.PingjiaListBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.PingjiaListAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PingjiaActivity extends BaseActivity implements DemoView {


    @BindView(R.id.rbt_djd)
    RadioButton rbtDjd;
    @BindView(R.id.rbt_yjd)
    RadioButton rbtYjd;
    @BindView(R.id.rg_2)
    RadioGroup rg_2;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    PingjiaListAdapter mAdapter;
    DemopresenterImpl presenter;
    /**
     * Shared tab state: "1" makes initdata call CommentManage and any other value calls toAppeals.
     * The handler also passes it to the adapter, so the adapter always gets the value current when
     * the reply arrives.
     */
    String orderstatus ="1";
    private ArrayList<PingjiaListBean.DataBean> listData = new ArrayList<>();
    private int times = 0;
    //是否是上拉刷新
    private boolean isPullUpFresh = true;
    //page数
    private int mPageCount = 0;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pingjialist;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tvTitle.setText("评价管理");
        initView();
        initXR();
        // The dialog shown here is dismissed only in the handler's case 1, once a reply is
        // handled.
        dialog.show();
        // The first page spans index 0 to Constant.Max, the same range onRefresh uses.
        initdata(0,Constant.Max);

    }

    private void initView() {
        rg_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // orderstatus must be set before refresh(), because the reload reads it to choose
                // the endpoint. The reload goes through onRefresh below, which resets paging so
                // the new tab's list replaces the old one.
                switch (checkedId) {
                    case R.id.rbt_djd:
                        orderstatus = "1";
                        mRecyclerView.refresh();
                        break;
                    case R.id.rbt_yjd:
                        orderstatus = "2";
                        mRecyclerView.refresh();
                        break;
                }
            }
        });
    }

    /**
     * start and end are sent as the Index and Page strings. For example, with a Max of 10, the
     * second page is sent as Index 11 and Page 20.
     */
    private void initdata(int start, int end) {
        HashMap<String,String> map = new HashMap<>();
        map.put("SSTOREID",Constant.SKID);
        map.put("Index",start+"");
        map.put("Page",end+"");
        // Tab "1" loads comments from CommentManage; the other tab loads from toAppeals with the
        // same parameters and reply type.
        if(orderstatus.equals("1")){
            InternetAction.postData("StoreBackstage", "CommentManage", map, new MyCallBack(1, this, new PingjiaListBean(), handler));
        }else{
            InternetAction.postData("StoreBackstage", "toAppeals", map, new MyCallBack(1, this, new PingjiaListBean(), handler));
        }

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
        // Loading more is switched off just above, so in normal use the list is filled through
        // onRefresh, which keeps isPullUpFresh true.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isPullUpFresh = true;
                // Resetting the page count makes a later onLoadMore start again from the second
                // page.
                mPageCount = 0;
                initdata(0, Constant.Max);
            }

            @Override
            public void onLoadMore() {
                isPullUpFresh = false;
                mPageCount++;
                // The range is derived from the new page count, e.g. mPageCount 1 with Max 10
                // gives initdata(11, 20), and mPageCount 2 gives (21, 30).
                initdata(mPageCount * Constant.Max + 1, Constant.Max * (mPageCount + 1));
            }
        });
        // The adapter is built on the same listData instance that the handler clears and refills.
        mAdapter = new PingjiaListAdapter(this, listData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new PingjiaListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                //跳转申诉页面
                Intent intent = new Intent(PingjiaActivity.this,ShenSuActivity.class);
                // pos indexes listData, so it must match what the adapter currently shows; request
                // code 1001 is the one onActivityResult checks.
                intent.putExtra("ORDERNUMBER",listData.get(pos).getORDERNUMBER());
                startActivityForResult(intent,1001);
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

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    // The refresh spinner and the dialog are stopped before the code check, so
                    // they also close when the server reports failure.
                    mRecyclerView.refreshComplete();
                    dialog.dismiss();
                    PingjiaListBean pingjiaListBean = (PingjiaListBean) msg.obj;
                    if ("success".equals(pingjiaListBean.getCode())) {
                        // A refresh replaces the list; otherwise the page is appended to what is
                        // already shown.
                        if (isPullUpFresh) {
                            listData.clear();
                        }
                        listData.addAll(pingjiaListBean.getData());
                        mAdapter.setdata(listData,orderstatus);
                        if(listData.size()==0){
                            ll_no_data.setVisibility(View.VISIBLE);
                        }else {
                            ll_no_data.setVisibility(View.GONE);

                        }
                        //判断是否取完数据
                        if (listData.size() >= pingjiaListBean.getTotal()) {
                            // Paging ends once the loaded count reaches the server total, e.g.
                            // total 25 with 25 rows loaded gives setNoMore(true).
                            mRecyclerView.setNoMore(true);
                        } else {
                            mRecyclerView.setNoMore(false);
                        }

                    } else {
                        // On a non-success code the list and the empty view keep their previous
                        // state, and only the server message is shown.
                        ToastUtil.showToast(pingjiaListBean.getMsg());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 1001:
                if(resultCode== Activity.RESULT_OK){
                    // Reloads the current tab only when ShenSuActivity returned RESULT_OK;
                    // cancelled returns leave the list as it is.
                    mRecyclerView.refresh();
                }
                break;
        }
    }
}
