/*
 * Shows the specification entries for the id passed in the StoreID extra, which is sent as ConID.
 * The user can delete an entry or open AddGuigeGoodsActivity to add or edit one. Requests go to
 * StoreBackstage with a MyCallBack whose code matches a case in handler, and a successful delete
 * calls mRecyclerView.refresh() to reload through initdata. Add and edit both use request code
 * 1001, and onActivityResult reloads only when that screen returns RESULT_OK. The latest list
 * reply is kept in guigeGoodsBean so that its first item's ConBigSpec can be passed to the add or
 * edit screen.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.EditText;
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
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.GuigeGoodsBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.GuigeGoodsAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：规格
 */
public class GuigeGoodsActivity extends BaseActivity implements DemoView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.et_guige_name)
    EditText et_guige_name;
    DemopresenterImpl presenter;
    GuigeGoodsAdapter mAdapter;
    /**
     * The last list reply, set in handler case 1 even when the code is not success. It is null
     * until the first reply arrives.
     */
    GuigeGoodsBean guigeGoodsBean;
    /**
     * Replaced in iniView by the StoreID extra, which becomes null if the caller left the extra
     * out. Sent as ConID, SKID and SCONPKID.
     */
    String StoreID = "";
    private ArrayList<GuigeGoodsBean.DataBean> listData = new ArrayList<GuigeGoodsBean.DataBean>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guige_goods;
    }


    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("规格");
        // Read before initdata, which needs it for the ConID parameter.
        StoreID = getIntent().getStringExtra("StoreID");

        initXR();
        initdata();

    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initdata();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mAdapter = new GuigeGoodsAdapter(listData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new GuigeGoodsAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(final int pos, int type) {
                // Type 0 opens GuigeZiActivity with the row's PKID, 1 deletes at once without
                // asking, and 4 opens the edit screen. Any other code is ignored.
                switch (type) {
                    case 0:
                        Intent intent = new Intent(GuigeGoodsActivity.this, GuigeZiActivity.class);
                        intent.putExtra("id", listData.get(pos).getPKID());
                        startActivity(intent);
                        break;
                    case 1:
//                        删除
                        deleteGuige(listData.get(pos).getPKID());
                        break;
                    case 4:
//                        修改
                        Intent intent1 = new Intent(GuigeGoodsActivity.this, AddGuigeGoodsActivity.class);
                        // Sends the same from and SCONPKID extras as the add button, plus the
                        // row's own fields below.
                        intent1.putExtra("from", "GuigeGoodsActivity");
                        intent1.putExtra("SCONPKID", StoreID);
                        // guigeGoodsBean cannot be null here, because rows only exist after a
                        // list response has set it. ConBigSpec is left out when that response had
                        // no items.
                        if (guigeGoodsBean.getData() != null && guigeGoodsBean.getData().size() != 0) {
                            // ConBigSpec comes from the first item of the last reply, not from the
                            // tapped row, so every row passes the same value.
                            intent1.putExtra("ConBigSpec", guigeGoodsBean.getData().get(0).getConBigSpec());
                        }
                        intent1.putExtra("goodsname", getIntent().getStringExtra("goodsname"));
                        intent1.putExtra("SRELEASEIDSELF", (listData.get(pos).getPKID()));
                        intent1.putExtra("ISPROMOTION", (listData.get(pos).getISPROMOTION()));
                        intent1.putExtra("PROMOTIONPRICE", (listData.get(pos).getPROMOTIONPRICE()));
                        intent1.putExtra("STOCK", (listData.get(pos).getSTOCK()));
                        intent1.putExtra("SPECMONEY", (listData.get(pos).getSPECMONEY()));
                        intent1.putExtra("ConSpec", (listData.get(pos).getConSpec()));
                        intent1.putExtra("sumscategoryprice", (listData.get(pos).getSumscategoryprice()));
                        // 1001 is the request code onActivityResult reloads for.
                        startActivityForResult(intent1, 1001);
                        break;
                }
            }
        });

    }



    /**
     * Built with no Looper argument during construction, so it runs on the main thread. Each case
     * casts msg.obj to the bean given to the MyCallBack with the same code.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean baseBean;
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    mRecyclerView.refreshComplete();
                    // Stored before the code check, so a failed reply also replaces the saved bean
                    // that ConBigSpec is read from.
                    guigeGoodsBean = (GuigeGoodsBean) msg.obj;
                    if ("success".equals(guigeGoodsBean.getCode())) {
                        listData.clear();
                        listData.addAll(guigeGoodsBean.getData());
                        mAdapter.notifyDataSetChanged();
                        // Example: an empty data list makes the size 0 and shows ll_no_data; 2
                        // items hide it.
                        if (listData.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                    } else {
                        // On failure the old rows stay, because listData is left untouched.
                        ToastUtil.showToast(guigeGoodsBean.getMsg());

                    }
                    break;
                case 2://添加规格
                    baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast("添加成功");
                        mRecyclerView.refresh();
                        et_guige_name.setText("");
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
                case 3://删除
                    dialog.dismiss();
                    baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast("删除成功");
                        mRecyclerView.refresh();
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
                case 4://编辑
                    baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast("修改成功");
                        mRecyclerView.refresh();
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
            }
        }
    };

    private void initdata() {
        HashMap<String, String> map = new HashMap<>();
        // StoreID goes out as ConID. The code 1 routes the reply to handler case 1 as a
        // GuigeGoodsBean.
        map.put("ConID", StoreID);
        InternetAction.postData("StoreBackstage", "SpecClassByConId", map,
                new MyCallBack(1, this, new GuigeGoodsBean(), handler));
    }


    /**
     * 删除
     */
    private void deleteGuige(String id) {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("PKID", id);
        // The delete carries both the row's PKID and the parent StoreID, sent as SKID.
        map.put("SKID", StoreID);
        InternetAction.postData("StoreBackstage", "DelClass", map,
                new MyCallBack(3, this, new BaseBean(), handler));
    }

    /**
     * 修改
     *
     * @param id
     * @param name
     */
    private void editGuige(String id, String name) {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("PKID", id);
        map.put("SpecClassName", name);
        InternetAction.postData("StoreBackstage", "UpdateSpecClass", map,
                new MyCallBack(4, this, new BaseBean(), handler));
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

    @OnClick({R.id.iv_back, R.id.tv_add_guige})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_guige:
                // Opens the same AddGuigeGoodsActivity as edit, but without any row extras.
                Intent intent = new Intent(GuigeGoodsActivity.this, AddGuigeGoodsActivity.class);
                intent.putExtra("from", "GuigeGoodsActivity");
                intent.putExtra("SCONPKID", StoreID);
                // the list may not have loaded yet
                if (guigeGoodsBean != null && guigeGoodsBean.getData() != null && guigeGoodsBean.getData().size() != 0) {
                    intent.putExtra("ConBigSpec", guigeGoodsBean.getData().get(0).getConBigSpec());
                }
                // goodsname is forwarded from this activity's own intent and is null if the caller
                // did not supply it.
                intent.putExtra("goodsname", getIntent().getStringExtra("goodsname"));
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Only RESULT_OK triggers a reload. A screen left with back returns
                // RESULT_CANCELED, so the list stays as it was.
                if(resultCode==RESULT_OK)
                    mRecyclerView.refresh();
                break;
        }
    }
}
