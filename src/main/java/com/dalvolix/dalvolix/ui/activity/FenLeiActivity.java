/*
 * Shows a two-pane picker of categories fetched from the server, with groups on the left and their
 * entries in a sticky-header list on the right. iniView sends one request, and its reply comes
 * back through handler with what 1. The handler drops the header entries and calls setData, which
 * groups what is left by LAYERID and builds both adapters. Scrolling the right list moves the left
 * highlight, and tapping a left group jumps the right list to that group. Opened from
 * VestFragment, a single tap returns one entry; otherwise the user picks at most one entry per
 * layer and confirms.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.FenLeiBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.FenLeiListAdapter;
import com.dalvolix.dalvolix.ui.activity.adapter.StoreProductAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.FenLeipresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.FenLeiView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FenLeiActivity extends BaseActivity implements FenLeiView {

    FenLeipresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fenlei;
    }

    @Override
    protected void initPresenter() {
        presenter = new FenLeipresenterImpl(this,this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("分类");
        // equals is called on the constant, so a missing "from" extra gives false and the screen
        // runs in multi-select mode.
        demand = "VestFragment".equals(getIntent().getStringExtra("from"));
        tv_instruction.setText("确定");
        // ConBigSpec stays "" unless the extra is non-empty; a non-empty value is sent with the
        // request and turns on the completeness check in onViewClicked.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ConBigSpec"))){
            ConBigSpec = getIntent().getStringExtra("ConBigSpec");
        }
        // The confirm button is hidden in demand mode because a single tap already returns a
        // result.
        tv_instruction.setVisibility(demand ? View.GONE : View.VISIBLE);
        initXR();
        initdata();
    }

    /**
     * The request carries what code 1 and the handler, so the reply is handled in the case 1
     * branch on the main thread.
     */
    private void initdata() {
        HashMap map = new HashMap();
        map.put("StoreID", Constant.SKID);
        map.put("ConBigSpec", ConBigSpec);
        // 发布需求（VestFragment）时列出需求分类：大类（LAYERID "0"）及其下的分类
        InternetAction.postData("StoreBackstage", demand ? "DemandClassification" : "SpecClassByStoreId", map,
                new MyCallBack(1, this, new FenLeiBean(), handler));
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

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_instruction)
    TextView tv_instruction;
    @BindView(R.id.typeRecyclerView)
    XRecyclerView typeRecyclerView;
    @BindView(R.id.product_list_ptrListView)
    StickyListHeadersListView product_list_ptrListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Holds one entry per distinct LAYERID, the first one seen, and feeds the left-hand group
     * list.
     */
    List<FenLeiBean.DataBean> typeList = new ArrayList<>();
    private StoreProductAdapter mAdapter;
    private FenLeiListAdapter typeAdapter;
    /**
     * Server entries left after the LAYERID "0" headers are removed, in server order.
     */
    private List<FenLeiBean.DataBean> dataList = new ArrayList<>();
    private int times = 0;

    private void initXR() {
        LinearLayoutManager typeManager = new LinearLayoutManager(this);
        typeManager.setOrientation(LinearLayoutManager.VERTICAL);
        typeRecyclerView.setLayoutManager(typeManager);
        typeRecyclerView.setPullRefreshEnabled(false);
        typeRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        product_list_ptrListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The guard stops scroll events before the first load from indexing an empty list.
                if (resList != null && resList.size() > 0) {

                    // Treats firstVisibleItem as an index into resList, the list that backs
                    // mAdapter.
                    FenLeiBean.DataBean item = resList.get(firstVisibleItem);
                    // LAYERID is parsed with Integer.parseInt, so a non-numeric value throws here.
                    if (typeAdapter.selectTypeId != Integer.parseInt(item.getLAYERID())) {
                        // When the adapter's isRefresh is false, this event leaves the highlight
                        // alone. The flag is then set back to true, so later scrolls update it
                        // again.
                        if (typeAdapter.isRefresh) {
                            typeAdapter.selectTypeId = Integer.parseInt(item.getLAYERID());
                            typeAdapter.notifyDataSetChanged();
                        }
                        typeAdapter.isRefresh = true;
                        // Scrolls the left list to this group's index in typeList, or to 0 if the
                        // group is not found.
                        typeRecyclerView.smoothScrollToPosition(getSelectedGroupPosition(Integer.parseInt(item.getLAYERID())));
                    }
                }
            }
        });
        product_list_ptrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (demand) {//点选即返回：分类名、分类 PKID（其下为品牌）、所属大类 id
                    // Returns result code 1001, not RESULT_OK, so the caller must check for 1001.
                    setResult(1001, new Intent().putExtra("name", resList.get(i).getTypeNmae())
                            .putExtra("PKID", resList.get(i).getPKID()).putExtra("id", resList.get(i).getLAYERID()));
                    finish();
                    return;
                }
                // Tapping a selected entry clears it. Tapping any other entry first clears every
                // entry with the same getLayerID and then selects this one.
                if (resList.get(i).isSelelct()) {
                    resList.get(i).setSelelct(false);
                } else {
                    // only one selection per layer
                    for (int i1 = 0; i1 < resList.size(); i1++) {
                        if (resList.get(i1).getLayerID().equals(resList.get(i).getLayerID())) {
                            resList.get(i1).setSelelct(false);
                        }
                    }
                    resList.get(i).setSelelct(true);
                }

                // Redraws the right list so the changed selection flags show.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called through the left adapter's click callback with a group id. It jumps the right list to
     * the first entry of that group.
     */
    public void onTypeClicked(int typeId) {
        product_list_ptrListView.setSelection(getSelectedPosition(typeId));
    }


    /**
     * Linear search over typeList by parsed LAYERID. An unknown id falls back to 0, the first
     * group.
     */
    public int getSelectedGroupPosition(int typeId) {
        for (int i = 0; i < typeList.size(); i++) {
            if (typeId == Integer.parseInt(typeList.get(i).getLAYERID())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Because setData keeps resList grouped, the first match is where the group starts. Position 0
     * is used when nothing matches.
     */
    private int getSelectedPosition(int typeId) {
        int position = 0;
        for (int i = 0; i < resList.size(); i++) {
            if (Integer.parseInt(resList.get(i).getLAYERID()) == typeId) {
                position = i;
                break;
            }
        }
        return position;
    }

    String ConBigSpec = "";
    private boolean demand;

    @OnClick({R.id.iv_back, R.id.tv_instruction})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_instruction:
                // result format: ",layerId,pkId,layerId,pkId,..."
                String guige = "";
                for (int i = 0; i < resList.size(); i++) {
                    if (resList.get(i).isSelelct()) {
                        guige = guige + "," + resList.get(i).getLayerID() + "," + resList.get(i).getPKID();
                    }
                }

                LogUtil.e(guige.split(",").length + "");
                // guige starts with a comma, so n selections split into 1 + 2n parts. Five give 11
                // parts and six give 13, so this rejects six or more.
                if (guige.split(",").length >= 12) {
                    ToastUtil.showToast("最多选择5种规格");
                } else if (!TextUtils.isEmpty(ConBigSpec) && !TextUtils.isEmpty(guige) && guige.substring(1, guige.length()).split(",").length != typeList.size() * 2) {
                    ToastUtil.showToast("请完整选择规格");
                }
                else{
                    LogUtil.e(guige);
                    // An empty guige means nothing was selected.
                    if (!TextUtils.isEmpty(guige)) {
                        Intent intent = new Intent();
                        // A trailing comma is added, so the result reads ",layerId,pkId,...,".
                        intent.putExtra("guige", guige + ",");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showToast("请选择规格");
                    }
                }
                break;
        }
    }

    private List<FenLeiBean.DataBean> resList = new ArrayList<>();


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    FenLeiBean fenLeiBean = (FenLeiBean) msg.obj;
                    // Any code other than "success" shows the server message and leaves the lists
                    // unchanged.
                    if ("success".equals(fenLeiBean.getCode())) {
                        // entries with LAYERID "0" are layer headers; copy their names to their children
                        for (int i = 0; i < fenLeiBean.getData().size(); i++) {
                            for (int j = 0; j < fenLeiBean.getData().size(); j++) {

                                // Each header (LAYERID "0") gives its type name to every entry
                                // whose LAYERID equals the header's PKID. This compares all pairs,
                                // O(n²).
                                if (fenLeiBean.getData().get(i).getLAYERID().equals("0") && fenLeiBean.getData().get(j).getLAYERID().equals(fenLeiBean.getData().get(i).getPKID())) {
                                    fenLeiBean.getData().get(j).setLAYERIDNAME(fenLeiBean.getData().get(i).getTypeNmae());
                                }
                            }
                        }
                        LogUtil.e(fenLeiBean.getData().size() + "--------");
                        for (int i = 0; i < fenLeiBean.getData().size(); i++) {
                            if (fenLeiBean.getData().get(i).getLAYERID().equals("0")) {
                                // Removes headers in place. The i-- makes sure the element that
                                // moves into index i is checked too.
                                fenLeiBean.getData().remove(i);
                                i--;
                            }
                        }
                        LogUtil.e(fenLeiBean.getData().size() + "--------");
                        dataList.clear();
                        dataList.addAll(fenLeiBean.getData());
                        setData();
                        // An earlier result in the same comma format can be passed back in. Each
                        // of its tokens is compared with every entry's PKID, and matches are
                        // preselected.
                        String guige = getIntent().getStringExtra("guige");
                        if (!TextUtils.isEmpty(guige)) {
                            String[] guiges = guige.split(",");
                            for (int i = 0; i < guiges.length; i++) {
                                for (int j = 0; j < resList.size(); j++) {
                                    if (guiges[i].equals(resList.get(j).getPKID())) {
                                        resList.get(j).setSelelct(true);
                                    }
                                }
                            }
                            // setData has already made a new mAdapter, so this refreshes the
                            // adapter that is now attached.
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showToast(fenLeiBean.getMsg());
                    }
                    break;
            }
        }
    };

    /**
     * Rebuilds both lists from dataList on every load. For example, LAYERIDs A,B,A,C give typeList
     * A,B,C and resList A,A,B,C.
     */
    private void setData() {
        typeList.clear();
        resList.clear();
        typeList.addAll(dataList);
        for (int i = 0; i < typeList.size() - 1; i++) {
            // j walks down from the end, so removing at j never shifts an index this loop has yet
            // to visit.
            for (int j = typeList.size() - 1; j > i; j--) {
                if (typeList.get(j).getLAYERID().equals(typeList.get(i).getLAYERID()))
                    typeList.remove(j);
            }
        }
        // Copies the entries into resList group by group in typeList order, so each group forms
        // one block. The row positions and lookups above depend on this.
        for (int i = 0; i < typeList.size(); i++) {
            for (int j = 0; j < dataList.size(); j++) {
                if (typeList.get(i).getLAYERID().equals(dataList.get(j).getLAYERID()))
                    resList.add(dataList.get(j));
            }
        }
        // New adapters are made on each load. The click callback ignores pos and passes the group
        // id to onTypeClicked.
        typeAdapter = new FenLeiListAdapter(typeList, this);
        typeAdapter.setClickCallBack(new FenLeiListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                onTypeClicked(type);
            }
        });
        typeRecyclerView.setAdapter(typeAdapter);

        mAdapter = new StoreProductAdapter(FenLeiActivity.this, resList);
        product_list_ptrListView.setAdapter(mAdapter);
    }
}
