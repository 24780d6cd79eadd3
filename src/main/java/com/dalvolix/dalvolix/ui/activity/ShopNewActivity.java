/*
 * Shows one store's goods as a category list beside a goods list, and lets the user switch each
 * item's valid flag between "0" and "1". iniView reads the store id from the intent, sets up both
 * lists and posts the list request. The reply arrives on handler as message 1, which refills
 * dataList and calls setData to build the category and goods lists. Scrolling the goods list moves
 * the category selection, and tapping a category jumps the goods list to it. Toggle requests come
 * back as message 2 and update the row saved in goodspos and goodsUp.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.ShopGoodsListBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.ShopListAdapter;
import com.dalvolix.dalvolix.ui.activity.adapter.ShopProductAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.FenLeipresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.FenLeiView;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ShopNewActivity extends BaseActivity implements FenLeiView {


    @BindView(R.id.iv_back)
    ImageView iv_back;


    /**
     * Created in initPresenter with this activity as both context and view; its showLoading,
     * hideLoading and showError callbacks do nothing here.
     */
    FenLeipresenterImpl presenter;


    @BindView(R.id.tv_instruction)
    TextView tvInstruction;


    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shopnew;
    }

    @Override
    protected void initPresenter() {
        presenter = new FenLeipresenterImpl(this, this);

    }

    @Override
    protected void iniView() {

        tv_title.setText("商品管理");
        // STOREID must be set before initdata runs, because both requests send it; a missing extra
        // replaces the "" default with null.
        STOREID = getIntent().getStringExtra("PKID");
        tvInstruction.setText("录入规格");
        tvInstruction.setVisibility(View.VISIBLE);
        initXR();
        initdata();

    }

    private void initdata() {
        // The dialog is dismissed only when handler receives message 1 or 2.
        dialog.show();
        HashMap<String, String> maps = new HashMap<>();
        // Only index 1 is ever requested; no later page is fetched, so the list holds whatever
        // this single response returns.
        maps.put("Index", "1");
        maps.put("Page", "10000");
        maps.put("STOREID", STOREID);
        // What 1 means here is unspecified; handler processes this reply under message code 1.
        InternetAction.postData("StoreBackstage", "ComManagement", maps, new MyCallBack<ShopGoodsListBean>(1, this, new ShopGoodsListBean(), handler));
    }

    /**
     * 商品上架/下架
     */
    private void sxjia(String ConID, String type) {
        // type is the new valid value to store, "1" or "0" as chosen in setData's click callback;
        // the reply is handled as message 2.
        dialog.show();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("STOREID", STOREID);
        maps.put("valid", type);
        maps.put("ConID", ConID);
        InternetAction.postData("StoreBackstage", "UpAndDownStore", maps, new MyCallBack<BaseBean>(2, this, new BaseBean(), handler));
    }

    @BindView(R.id.typeRecyclerView)
    XRecyclerView typeRecyclerView;
    private ShopListAdapter typeAdapter;
    @BindView(R.id.product_list_ptrListView)
    StickyListHeadersListView product_list_ptrListView;

    private ShopProductAdapter mAdapter;
    /**
     * typeList keeps one entry per distinct SRELEASEIDSELF in first-seen order, dataList holds the
     * server order, and resList holds dataList regrouped by category; list positions in the views
     * index these lists.
     */
    List<ShopGoodsListBean.DataBean.BusinessHomeListBean> typeList = new ArrayList<>();
    private List<ShopGoodsListBean.DataBean.BusinessHomeListBean> dataList = new ArrayList<>();
    private int times = 0;

    private String STOREID = "";

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        typeRecyclerView.setLayoutManager(layoutManager);
        // Only one full load is made, so pull-to-refresh is turned off on the category list.
        typeRecyclerView.setPullRefreshEnabled(false);
        typeRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);


        product_list_ptrListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtil.e(scrollState + "+scrollState");
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.e(firstVisibleItem + "firstVisibleItem---visibleItemCount" + visibleItemCount + "totalItemCount" + totalItemCount);
                // Scroll events can fire before the first load has filled resList.
                if (resList == null || resList.size() <= 0) {
                    return;
                }
                // The goods in the top visible row decides the category; SRELEASEIDSELF must parse
                // as an int or Integer.parseInt throws NumberFormatException.
                ShopGoodsListBean.DataBean.BusinessHomeListBean goods = resList.get(firstVisibleItem);
                if (typeAdapter.selectTypeId != Integer.parseInt(goods.getSRELEASEIDSELF())) {
                    // When isRefresh is false the highlighted category is left unchanged for this
                    // event, but the flag is set back to true so the next mismatching scroll
                    // updates it.
                    if (typeAdapter.isRefresh) {
                        typeAdapter.selectTypeId = Integer.parseInt(goods.getSRELEASEIDSELF());
                        typeAdapter.notifyDataSetChanged();
                    }
                    typeAdapter.isRefresh = true;
//                        通过类型获取它在左侧布局中的位置
                    int position = getSelectedGroupPosition(Integer.parseInt(goods.getSRELEASEIDSELF()));
//                        左侧类型列表滚动到该位置
                    typeRecyclerView.smoothScrollToPosition(position);
                }
            }
        });
        product_list_ptrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(ShopNewActivity.this, AddGoodsActivity.class);
                // The click position is used directly as an index into resList.
                intent.putExtra("goodsId", resList.get(position).getPKID());
                intent.putExtra("isGuige", resList.get(position).getIsSpec());
                // Request code 1001 makes onActivityResult reload the list when this screen
                // returns RESULT_OK.
                startActivityForResult(intent, 1001);
            }
        });

    }

    /**
     * Row index and new valid value of the last toggle request, read back by handler case 2; a
     * second toggle sent before the first reply overwrites them.
     */
    private int goodspos = 1;
    private String goodsUp = "";

    /**
     * 设置数据
     */

    private List<ShopGoodsListBean.DataBean.BusinessHomeListBean> resList = new ArrayList<>();

    /**
     * Builds typeList and resList from dataList. Example with categories [5,7,5,9,7] in dataList:
     * typeList keeps the items at 0, 1 and 3 (categories 5, 7, 9), and resList becomes items 0, 2,
     * 1, 4, 3. Then new adapters are attached, so every successful reload replaces both adapters.
     */
    public void setData() {
//              去重
        typeList.clear();
        resList.clear();
        typeList.addAll(dataList);
        for (int i = 0; i < typeList.size() - 1; i++) {
            // j runs downward, so removing index j never shifts an index this inner loop still has
            // to visit.
            for (int j = typeList.size() - 1; j > i; j--) {
                if (typeList.get(j).getSRELEASEIDSELF().equals(typeList.get(i).getSRELEASEIDSELF())) {
                    typeList.remove(j);
                }
            }
        }


//        排序

        for (int i = 0; i < typeList.size(); i++) {
            // Each category's goods are appended in their dataList order, which keeps each
            // category's goods next to each other for the headered list.
            for (int j = 0; j < dataList.size(); j++) {
                if (typeList.get(i).getSRELEASEIDSELF().equals(dataList.get(j).getSRELEASEIDSELF())) {
                    resList.add(dataList.get(j));
                }
            }
        }

        typeAdapter = new ShopListAdapter(typeList, this);
        typeAdapter.setClickCallBack(new ShopListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                // The category adapter passes a type id, which becomes the first goods row of that
                // category in the goods list.
                onTypeClicked(type);
            }
        });
        typeRecyclerView.setAdapter(typeAdapter);
        mAdapter = new ShopProductAdapter(this, resList);
        product_list_ptrListView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new ShopProductAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                switch (type) {
                    case 1:
                        // A valid value of "0" is switched to "1"; any other value, null excluded,
                        // is switched to "0".
                        if (resList.get(pos).getValid().equals("0")) {
                            sxjia(resList.get(pos).getPKID(), "1");
                            goodsUp = "1";
                        } else {
                            sxjia(resList.get(pos).getPKID(), "0");
                            goodsUp = "0";
                        }
                        goodspos = pos;
                        break;
                    case 2:
                        Intent intent2 = new Intent(ShopNewActivity.this, GuigeGoodsActivity.class);
                        // The goods PKID is passed under the key StoreID.
                        intent2.putExtra("StoreID", resList.get(pos).getPKID());
                        intent2.putExtra("goodsname", resList.get(pos).getPRODUCTNAME());
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    public void onTypeClicked(int type) {
        product_list_ptrListView.setSelection(getSelectedPosition(type));
    }

    /**
     * 通过 类型id 获取对应的位置
     * 即商品与左侧类型对应
     */
    public int getSelectedGroupPosition(int typeId) {
        // An id that is not found returns 0, so the first category is selected.
        int position = 0;
        for (int i = 0; i < typeList.size(); i++) {
            if (typeId == Integer.parseInt(typeList.get(i).getSRELEASEIDSELF())) {
                position = i;
                break;
            }
        }
        return position;
    }

    private int getSelectedPosition(int typeId) {
        // An id with no goods returns 0, which jumps to the top of the list.
        int position = 0;
        for (int i = 0; i < resList.size(); i++) {
            if (Integer.parseInt(resList.get(i).getSRELEASEIDSELF()) == typeId) {
                position = i;
                break;
            }
        }
        return position;
    }


    @Override
    public void showLoading(String loading) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked @BindView stay null until this bind call runs.
        ButterKnife.bind(this);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * replies are handled on that thread, where the views can be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    shopGoodsListBean = (ShopGoodsListBean) msg.obj;
                    if ("success".equals(shopGoodsListBean.getCode())) {
                        dataList.clear();
                        // A success reply is expected to carry non-null data and a non-null list;
                        // the old list is cleared first so rows are not duplicated.
                        dataList.addAll(shopGoodsListBean.getData().getBusinessHomeList());
                        setData();

                    } else {
                        // On failure dataList and the adapters stay as they were.
                        ToastUtil.showToast(shopGoodsListBean.getMsg());
                    }
                    break;
                case 2:
                    dialog.dismiss();
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast("操作成功");
                        // Applies the saved value to the saved row locally instead of reloading; a
                        // non-success reply only dismisses the dialog and leaves the row
                        // unchanged.
                        resList.get(goodspos).setValid(goodsUp);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    ShopGoodsListBean shopGoodsListBean;

    @OnClick({R.id.iv_back, R.id.tv_instruction, R.id.tv_add_goods, R.id.tv_add_fl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_instruction:
                // Opened without a request code, so coming back from the spec screen does not
                // reload the goods list.
                Util.jumpActivity(this, GuigeActivity.class);
                break;
            case R.id.tv_add_goods:
                Intent intent2 = new Intent(this, AddGoodsActivity.class);
                // Adding uses the same request code 1001 as editing, so both reload the list on
                // RESULT_OK.
                startActivityForResult(intent2, 1001);

                break;
            case R.id.tv_add_fl:
                // Coming back from the category screen does not reload, so new categories show
                // only after the next RESULT_OK reload.
                Util.jumpActivity(this, GoodsTypeActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Any other result code leaves the current list as it is.
                if (resultCode == RESULT_OK) {
                    initdata();
                }
                break;
        }
    }
}
