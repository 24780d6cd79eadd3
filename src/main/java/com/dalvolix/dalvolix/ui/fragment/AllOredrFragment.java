/*
 * Shows a paged, pull-to-refresh list of orders filtered by a status taken from the fragment
 * arguments. initView reads the status, sets up the XRecyclerView and its adapter, then requests
 * the first page. Each request posts to the network with a MyCallBack that delivers the parsed
 * OrderListBean to the handler as message 1. The loading listener and the handler share
 * isPullUpFresh and mPageCount: the listener sets them before a request, and the handler reads
 * them to replace or append listData and to undo a failed page step. Message 2 carries a BaseBean
 * and refreshes the list on success.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.OrderListBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.OrderDetailActivity;
import com.dalvolix.dalvolix.ui.activity.adapter.OrderListAdapter;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AllOredrFragment extends BaseFragment {
    OrderListAdapter mAdapter;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    View view;
    private ArrayList<OrderListBean.DataBean> listData = new ArrayList<>();
    private int times = 0;
    /**
     * True means the next response replaces the list and false means it is appended; the loading
     * listener sets it before every request, and the handler reads it.
     */
    private boolean isPullUpFresh = true;
    /**
     * Zero-based index of the last page requested by load-more; it is reset to 0 on refresh and
     * stepped back when a load-more response fails.
     */
    private int mPageCount = 0;
    /**
     * Taken from the arguments in initView; "0" only when the fragment has none.
     */
    private String OrderStatus = "0";

    public AllOredrFragment() {
    }

    /**
     * The status goes into the arguments, which the system keeps when it rebuilds the fragment
     * through the no-arg constructor.
     */
    @SuppressLint("ValidFragment")
    public AllOredrFragment(String OrderStatus) {
        Bundle args = new Bundle();
        args.putString("OrderStatus", OrderStatus);
        setArguments(args);
    }


    @Override
    public View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        view = inflater.inflate(R.layout.fragment_order, null);
        return view;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            OrderStatus = getArguments().getString("OrderStatus");
        }
        // The list and adapter must exist before the first request, because the response handler
        // calls refreshComplete on the list and updates the adapter.
        initXR();
        initData(0, Constant.Max);
    }

    /**
     * Sends start as Index and end as Page, together with the user id and status; the reply
     * reaches the handler as message 1 holding an OrderListBean.
     */
    private void initData(int start, int end) {
        HashMap map = new HashMap();
        map.put("UserID", Constant.SKID);
        map.put("Index", start);
        map.put("Page", end);
        map.put("OrderStatus", OrderStatus);
        InternetAction.postData("Login", "OrderList", map, new MyCallBack(1, getContext(), new OrderListBean(), handler));
    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置刷新样式
        mRecyclerView.setPullRefreshEnabled(true);
        //加载更多样式
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        //刷新事件监听
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isPullUpFresh = true;
                // A refresh always restarts at page 0, so a later load-more counts up from the
                // first page again.
                mPageCount = 0;
                initData(0, Constant.Max);
            }

            @Override
            public void onLoadMore() {
                isPullUpFresh = false;
                mPageCount += 1;
                // With Constant.Max of 10, for example, the first load-more (mPageCount 1) sends
                // 11 and 20, and the second sends 21 and 30.
                initData(mPageCount * Constant.Max + 1, Constant.Max * (mPageCount + 1));
            }
        });
        //设置Adapter
        mAdapter = new OrderListAdapter(getContext(), listData, handler);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new OrderListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // pos indexes listData, which matches the adapter's rows because both hold the
                // same list.
                intent.putExtra("orderId", listData.get(pos).getPKID());
                startActivity(intent);
            }
        });
    }

    /**
     * Message 1 carries an OrderListBean from initData; message 2 carries a BaseBean posted
     * through the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The dialog from BaseFragment is dismissed on every order-list reply, whether
                    // it succeeded or not.
                    dialog.dismiss();
                    OrderListBean orderListBean = (OrderListBean) msg.obj;
                    // Stops the pull or load-more indicator before the result code is checked, so
                    // it also stops on failure.
                    mRecyclerView.refreshComplete();

                    if ("success".equals(orderListBean.getCode())) {
                        mRecyclerView.refreshComplete();
                        if (isPullUpFresh) {
                            listData.clear();
                            listData.addAll(orderListBean.getData());
                        } else {
                            listData.addAll(orderListBean.getData());
                            // Ends load-more once the list holds the server's total; e.g. with a
                            // total of 25, reaching 30 items after an append sets no-more.
                            if (listData.size() >= orderListBean.getTotal()) {
                                mRecyclerView.setNoMore(true);
                            } else {
                                mRecyclerView.setNoMore(false);
                            }
                        }
                        //空列表
                        if (listData.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                        // The full redraw covers both the replace case and the append case.
                        mAdapter.setDatalist(listData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The server's message is shown; the list itself is left unchanged.
                        ToastUtil.showToast(orderListBean.getMsg());
                        // 加载更多失败：下次仍取这一页
                        if (!isPullUpFresh) {
                            mPageCount -= 1;
                        }
                    }
                    break;
                case 2:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast(baseBean.getMsg());
                        // On success the list is refreshed; on failure only the message is shown.
                        mRecyclerView.refresh();
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
            }
        }
    };
}
