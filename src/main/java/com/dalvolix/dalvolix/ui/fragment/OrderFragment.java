/*
 * Lists the store's orders filtered by a status chosen with a radio group; changing the status
 * reloads the list through the recycler view's refresh. initdata posts the query with id 1, and
 * the handler's case 1 reads the reply as an OrderListNewBean. It replaces or extends listData,
 * which the adapter shares, depending on isPullUpFresh, in the same page-counting scheme used for
 * pull-to-refresh and load-more. Item clicks dial the customer, open a chat or submit a pickup
 * code, and that reply arrives as case 2, which refreshes the list on success. The adapter also
 * holds the handler, whose case 3 handles a BaseBean reply the same way as case 2.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.OrderListNewBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.OrderListNewAdapter;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderFragment extends BaseFragment {

    /**
     * Status code sent as "orderstatu"; it starts at "0", the value the rbt_djd button sets.
     */
    String orderstatus = "0";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rg_2)
    RadioGroup rg_2;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    OrderListNewAdapter mAdapter;
    /**
     * True makes the next list reply replace listData; false makes it append. The loading listener
     * sets it before each request.
     */
    private boolean isPullUpFresh = true;
    /**
     * Zero-based page index: reset on refresh, raised on load more, and lowered again when a load
     * more fails.
     */
    private int mPageCount = 0;

    /**
     * Shared with the adapter, so the handler's changes appear after notifyDataSetChanged.
     */
    ArrayList<OrderListNewBean.DataBean> listData = new ArrayList<>();

    @Override
    public View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_list, null);
        return view;
    }

    @Override
    public void initView(View view) {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("订单管理");
        initXR();
        initdata(0, Constant.Max);
        rg_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Each button maps to a status code from "0" to "4"; an unknown id keeps the
                // previous status but still triggers a reload.
                switch (checkId) {
                    case R.id.rbt_djd:
                        orderstatus = "0";
                        break;
                    case R.id.rbt_yjd:
                        orderstatus = "1";
                        break;
                    case R.id.rbt_jxz:
                        orderstatus = "2";
                        break;
                    case R.id.rbt_4:
                        orderstatus = "3";
                        break;
                    case R.id.rbt_5:
                        orderstatus = "4";
                        break;
                }
                // refresh() runs onRefresh, which resets the page count and replaces the list with
                // the first page for the new status.
                mRecyclerView.refresh();
            }
        });
    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isPullUpFresh = true;
                mPageCount = 0;
                initdata(0, Constant.Max);
            }

            @Override
            public void onLoadMore() {
                isPullUpFresh = false;
                // 加载更多数据
                mPageCount += 1;
                // With Constant.Max of 10, the second load more sets mPageCount to 2 and sends
                // index 21 and page 30.
                initdata(mPageCount * Constant.Max + 1, Constant.Max * (mPageCount + 1));
            }
        });
        // The handler is passed to the adapter so it can post messages to it; no request made here
        // uses id 3.
        mAdapter = new OrderListNewAdapter(getActivity(), listData, handler);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new OrderListNewAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type, String str) {
                Uri data;
                HashMap map;
                switch (type) {
                    case 1:
                        // 拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the customer's number filled in; the
                        // user still has to place the call.
                        data = Uri.parse("tel:" + listData.get(pos).getCustomerPhone());
                        intent.setData(data);
                        startActivity(intent);
                        break;
                    case 2:
                        RongIM.getInstance().startPrivateChat(getActivity(), "u" + listData.get(pos).getUSERID(), listData.get(pos).getCustomerName());
                        break;
                    case 3:
                        map = new HashMap<>();
                        // The order is identified by its order number, and the code comes from the
                        // adapter's str argument.
                        map.put("pkidO", listData.get(pos).getOrderNum());
                        map.put("code", str);
                        InternetAction.postData("StoreBackstage", "SelfExtraction", map, new MyCallBack(2, getActivity(), new BaseBean(), handler));
                        break;
                }
            }
        });
    }

    /**
     * start and end are sent as strings under "index" and "page"; for example, with Constant.Max
     * of 10, the first page sends "0" and "10".
     */
    private void initdata(int start, int end) {
        HashMap map = new HashMap<>();
        map.put("pkidM", Constant.SKID);
        map.put("orderstatu", orderstatus);
        map.put("index", start + "");
        map.put("page", end + "");
        InternetAction.postData("StoreBackstage", "SelectOrderByStuta", map, new MyCallBack(1, getActivity(), new OrderListNewBean(), handler));
    }

    /**
     * Silences Lint's warning that this anonymous Handler keeps a reference to the fragment.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    // Called before the code check so the refresh or load-more indicator stops on
                    // failure too.
                    mRecyclerView.refreshComplete();
                    OrderListNewBean orderListNewBean = (OrderListNewBean) msg.obj;
                    if ("success".equals(orderListNewBean.getCode())) {
                        if (isPullUpFresh) {
                            listData.clear();
                            listData.addAll(orderListNewBean.getData());
                        } else {
                            listData.addAll(orderListNewBean.getData());
                            // Only load-more replies set the footer; for example, with a total of
                            // 25 and pages of 10, the third page makes the size 25 and turns on
                            // "no more".
                            if (listData.size() >= orderListNewBean.getTotal()) {
                                mRecyclerView.setNoMore(true);
                            } else {
                                mRecyclerView.setNoMore(false);
                            }
                        }
                        // The empty-data layout shows only when no orders remain after the merge.
                        if (listData.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                        mAdapter.setDatalist(listData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(orderListNewBean.getMsg());
                        // 加载更多失败：下次仍取这一页
                        if (!isPullUpFresh) {
                            // Reverts the increment from onLoadMore so that retrying loads the
                            // same page.
                            mPageCount -= 1;
                        }
                    }
                    break;
                case 2:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        // A successful pickup-code reply reloads the first page for the current
                        // status before showing the server's message.
                        mRecyclerView.refresh();
                        ToastUtil.showToast(baseBean.getMsg());
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
                case 3:
                    // Handled exactly like case 2: a successful reply reloads the list, and either
                    // way the server's message is shown.
                    BaseBean baseBean1 = (BaseBean) msg.obj;
                    if ("success".equals(baseBean1.getCode())) {
                        mRecyclerView.refresh();
                        ToastUtil.showToast(baseBean1.getMsg());
                    } else {
                        ToastUtil.showToast(baseBean1.getMsg());
                    }
                    break;
            }
        }
    };
}
