/*
 * Shows a single-column list of items fetched from one of three server actions, chosen from the
 * intent extras, and returns the tapped item's name and id. initData shows the loading dialog and
 * posts the request with what 1. The handler fills listData, which the adapter shares, and clears
 * the loading indicators. Pull-to-refresh calls initData again. A tap sets RESULT_OK with "name"
 * and "id" and finishes after a 200 ms delay.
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
import com.dalvolix.dalvolix.bean.SelectShopTypeBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.FenLeiShopListAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class FenLeiSmallActivity extends BaseActivity implements DemoView {

    DemopresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fenlei_small;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this,this);
    }

    @Override
    protected void iniView() {
        // The title comes straight from the "title" extra.
        tv_title.setText(getIntent().getStringExtra("title"));
        initXR();
        initData();
    }

    private void initData() {
        // The dialog is dismissed only in the handler's case 1 branch, so a callback that never
        // arrives leaves it showing.
        dialog.show();
        HashMap map = new HashMap();
        // The "from" check comes first, so a caller of AddBanCardActivity gets BankCategory even
        // if a PKID is also passed. The BankCategory and GetStoreType requests send an empty map.
        if (getIntent().getStringExtra("from")!=null&&getIntent().getStringExtra("from").equals("AddBanCardActivity")){
            InternetAction.postData("StoreBackstage", "BankCategory", map,
                    new MyCallBack(1, this, new SelectShopTypeBean(), handler));
        }
        else if (getIntent().getStringExtra("PKID") != null) {//发布需求的品牌、配件、型号：上一级 id 下的各项
            // The PKID extra is sent as "Layerid", so the list shows the items under that id.
            map.put("Layerid", getIntent().getStringExtra("PKID"));
            InternetAction.postData("StoreBackstage", "ModelGetByLayerid", map,
                    new MyCallBack(1, this, new SelectShopTypeBean(), handler));
        }
        else {
            InternetAction.postData("StoreBackstage", "GetStoreType", map,
                    new MyCallBack(1, this, new SelectShopTypeBean(), handler));
        }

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
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    FenLeiShopListAdapter mAdapter;
    /**
     * This same list object is given to the adapter, so the handler refills it in place instead of
     * replacing it.
     */
    private ArrayList<SelectShopTypeBean.DataBean> listData = new ArrayList<>();

    private int times = 0;

    private void initXR() {
        LinearLayoutManager typeManager = new LinearLayoutManager(this);
        typeManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(typeManager);
        // Pull-to-refresh is on and load-more is off, so the whole list comes in one request.
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh runs the same request again and also shows the dialog again.
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mAdapter = new FenLeiShopListAdapter(listData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new FenLeiShopListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(final int pos, int type) {
                // The result is built 200 ms after the tap, on the main thread. pos is captured,
                // so whatever sits at that index in listData at that moment is returned.
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                Intent intent = new Intent();
                                intent.putExtra("name", listData.get(pos).getName());
                                intent.putExtra("id", listData.get(pos).getPkid());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });

            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    // Both the dialog and the refresh indicator are cleared before the code is
                    // checked, so a failed reply also ends them.
                    mRecyclerView.refreshComplete();
                    SelectShopTypeBean fenLeiSmallBean = (SelectShopTypeBean) msg.obj;
                    if ("success".equals(fenLeiSmallBean.getCode())) {
                        // The list is cleared and refilled only on "success"; on failure the old
                        // items stay and a toast shows the server message.
                        listData.clear();
                        listData.addAll(fenLeiSmallBean.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(fenLeiSmallBean.getMsg());
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
