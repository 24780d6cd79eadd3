/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list and lets them set a default,
 * edit, delete or add one. When opened with a "from" extra, it also lets them pick one address and
 * hand it back to the caller. Each server call goes through InternetAction with a MyCallBack
 * tagged 1 (load), 2 (set default) or 3 (delete), and the shared handler picks its branch from
 * msg.what. Setting a default or returning OK from the edit or add screen reloads the whole list,
 * while a delete removes only the row recorded in position.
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
import com.dalvolix.dalvolix.bean.AddressListBean;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.AddressListAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.AddressListpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.AddressListView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressListActivity extends BaseActivity implements AddressListView {

    AddressListpresenterImpl presenter;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_add_adderss)
    TextView tvAddAdderss;
    private AddressListAdapter mAdapter;
    /**
     * Backing list handed to the adapter; loads clear and refill it in place rather than replacing
     * it.
     */
    private ArrayList<AddressListBean.DataBean> listData = new ArrayList<>();

    private int times = 0;

    /**
     * Index of the row whose delete was last clicked; handler case 3 removes this index when the
     * server confirms.
     */
    private int position;

    private boolean isPullUpFresh = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addresslist;
    }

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
    protected void initPresenter() {
        presenter = new AddressListpresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tvTitle.setText(R.string.title_addresslist);
        initXR();
        // The dialog opened before the first load is dismissed in handler case 1, whether that
        // reply succeeds or fails.
        dialog.show();
        initData();
    }

    private void initData() {
        // The reply is parsed into an AddressListBean and reaches the handler under tag 1.
        HashMap map = new HashMap<>();
        map.put("SKID", Constant.SKID);
        InternetAction.postData("Login", "ReceivingAddress",
                map, new MyCallBack(1, this, new AddressListBean(), handler));
    }

    private void setdefault(String id) {
        HashMap map = new HashMap<>();
        map.put("AddressID", id);
        InternetAction.postData("Load", "Default",
                map, new MyCallBack(2, this, new BaseBean(), handler));
    }

    private void delete(String id) {
        HashMap map = new HashMap<>();
        map.put("AddressID", id);
        map.put("SKID", Constant.SKID);
        InternetAction.postData("Login", "DelReceivingAddress",
                map, new MyCallBack(3, this, new BaseBean(), handler));
    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setPullRefreshEnabled(true);

        // The whole list arrives in one request, so load-more stays off and onLoadMore is left
        // empty.
        mRecyclerView.setLoadingMoreEnabled(false);

        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the full load; the refresh() calls in the handler and in
                // onActivityResult also lead here.
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        mAdapter = new AddressListAdapter(this, listData);
        mAdapter.setClickCallBack(new AddressListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                // Adapter click types: 1 sets the default, 2 edits, 3 deletes and 4 selects the
                // tapped row.
                switch (type) {
                    case 1:
                        setdefault(listData.get(pos).getPKID());
                        break;
                    case 2:
                        Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                        // Edit reuses AddAddressActivity with the row bean and the same request
                        // code 1001 as the add button, so a RESULT_OK from either screen reloads
                        // the list.
                        intent.putExtra("type", "updataaddress");
                        intent.putExtra("bean", listData.get(pos));
                        startActivityForResult(intent, 1001);
                        break;
                    case 3:
                        delete(listData.get(pos).getPKID());
                        // Stored so the handler can drop this row once the server confirms the
                        // delete.
                        position = pos;
                        break;
                    case 4:
                        // Selection only acts when the caller supplied a "from" extra, as
                        // BuyGoodsActivity does; otherwise the tap does nothing here.
                        if (getIntent().getStringExtra("from") != null) {
                            Intent intent1 = new Intent();
                            intent1.putExtra("addressBean", listData.get(pos));
                            setResult(RESULT_OK, intent1);
                            finish();
                        }
                        break;

                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AddressListBean bean = (AddressListBean) msg.obj;
                    dialog.dismiss();
                    // Stops the pull-to-refresh indicator before the code is checked, so a failed
                    // load also ends the spinner.
                    mRecyclerView.refreshComplete();
                    if ("success".equals(bean.getCode())) {
                        // Contents are replaced only on success, so the old list stays visible
                        // after an error.
                        listData.clear();
                        listData.addAll(bean.getData());
                        mAdapter.setDatalist(listData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                    break;
                case 2:
                    //设置成功
                    BaseBean bean1 = (BaseBean) msg.obj;
                    if ("success".equals(bean1.getCode())) {
                        // After a default change the list is reloaded from the server rather than
                        // patched locally.
                        mRecyclerView.refresh();

                    } else {
                        ToastUtil.showToast(bean1.getMsg());
                    }
                    break;
                case 3:
                    //删除成功
                    BaseBean bean2 = (BaseBean) msg.obj;
                    if ("success".equals(bean2.getCode())) {
                        ToastUtil.showToast("删除成功");
                        // The data is removed first and the recycler view is notified next, so row
                        // indexes stay aligned with listData.
                        listData.remove(position);
                        mRecyclerView.notifyItemRemoved(listData, position);
                    } else {
                        ToastUtil.showToast(bean2.getMsg());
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

    @OnClick({R.id.tv_add_adderss, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_adderss:
                Intent intent = new Intent(this, AddAddressActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    //刷新列表
                    mRecyclerView.refresh();
                }
                break;
        }
    }

}
