/*
 * Shows a paged list of demand-hall orders, filtered by an order type taken from the fragment's
 * arguments. initView reads that type, sets up the recycler view and asks for the first page.
 * Pull-to-refresh and load-more both go through initData, which posts the query with id 1. The
 * handler's case 1 reads the reply as an XuQiuTingBean and either replaces or extends listData,
 * which the adapter also holds, depending on isPullUpFresh. Item clicks open a detail screen,
 * start a chat, open the dialer or post a receipt request. That request's reply arrives as case 2,
 * and on success it refreshes the list.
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
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.XuQiuTingBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.OrderXuQiuDetailActivity;
import com.dalvolix.dalvolix.ui.activity.adapter.MyXQListAdapter;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;

public class MyXQFragment1 extends BaseFragment {
    /**
     * Starts at 0 and is overwritten from the arguments in initView; it is sent to the server as
     * the "ordertype" field.
     */
    private int DemandHallType = 0;
    View view;

    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Set by the loading listener just before each request, so the next list reply knows whether
     * to replace listData (true) or append to it (false).
     */
    private boolean isPullUpFresh = true;
    MyXQListAdapter mAdapter;
    private ArrayList<XuQiuTingBean.DataBean> listData = new ArrayList<>();
    private int times = 0;
    /**
     * Zero-based index of the last page requested: reset to 0 on refresh, raised by one on load
     * more, and lowered again if that load fails.
     */
    private int mPageCount = 0;

    public MyXQFragment1() {
    }

    /**
     * DemandHallType goes into the arguments, which the system keeps when it recreates the
     * fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public MyXQFragment1(int DemandHallType) {
        Bundle args = new Bundle();
        args.putInt("DemandHallType", DemandHallType);
        setArguments(args);
    }


    @Override
    public View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, null);
        return view;
    }

    @Override
    public void initView(View view) {
        // Arguments are null when the fragment was built with the empty constructor, and then the
        // type stays 0.
        if (getArguments() != null) {
            DemandHallType = getArguments().getInt("DemandHallType");
        }
        // initXR must run before the first request so that mAdapter and the recycler view exist
        // when the handler receives the reply.
        initXR();
        initData(0, Constant.Max);
    }

    /**
     * start and end go out as "index" and "page"; for example, with Constant.Max of 10, the first
     * page sends 0 and 10.
     */
    private void initData(int start, int end) {
        HashMap map = new HashMap<>();
        map.put("ordertype", DemandHallType + "");
        map.put("pkidM", Constant.SKID);
        map.put("longitude", Constant.lng);
        map.put("latitude", Constant.lat);
        map.put("index", start);
        map.put("page", end);
        InternetAction.postData("StoreBackstage", "DemandHallByOrderType", map, new MyCallBack(1, getContext(), new XuQiuTingBean(), handler));
    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                isPullUpFresh = true;
                // Resetting the counter makes the next load more ask for the second page again
                // rather than continuing from an old position.
                mPageCount = 0;
                initData(0, Constant.Max);
            }

            @Override
            public void onLoadMore() {
                isPullUpFresh = false;
                // 加载更多数据
                mPageCount += 1;
                // With Constant.Max of 10, the first load more raises mPageCount to 1 and sends
                // index 11 and page 20.
                initData(mPageCount * Constant.Max + 1, Constant.Max * (mPageCount + 1));
            }
        });
        // The adapter gets listData itself, so the handler's changes to that list are what it
        // shows after notifyDataSetChanged.
        mAdapter = new MyXQListAdapter(getActivity(), listData, 1);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new MyXQListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                Intent intent;
                Uri data;
                HashMap map;
                // The type says which control in the row was tapped: 1 opens details, 2 starts a
                // chat, 3 dials and 4 accepts the order.
                switch (type) {
                    case 1:
                        intent = new Intent(getActivity(), OrderXuQiuDetailActivity.class);
                        intent.putExtra("orderId", listData.get(pos).getPKID());
                        startActivity(intent);
                        break;
                    case 2:
                        // The chat target id is the user's USERID prefixed with "u".
                        RongIM.getInstance().startPrivateChat(getActivity(), "u" + listData.get(pos).getUSERID(), listData.get(pos).getNAME());
                        break;
                    case 3:
                        // 拨打电话
                        intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        data = Uri.parse("tel:" + listData.get(pos).getUSERNAME());
                        intent.setData(data);
                        startActivity(intent);
                        break;
                    case 4:
                        // The dialog is shown here and dismissed in the handler's case 2 once the
                        // receipt reply arrives.
                        dialog.show();
                        map = new HashMap<>();
                        map.put("pkidO", listData.get(pos).getPKID());
                        map.put("pkidM", Constant.SPNAMEID);
                        InternetAction.postData("StoreBackstage", "Receipt", map, new MyCallBack(2, getActivity(), new BaseBean(), handler));
                        break;
                }
            }
        });
    }

    /**
     * Uses the looper of the thread that constructs the fragment, and the handler is the only
     * place where list and receipt replies update the UI.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    XuQiuTingBean demandHallBean = (XuQiuTingBean) msg.obj;
                    // Called before the code check so the refresh or load-more indicator stops
                    // even when the server reports failure.
                    mRecyclerView.refreshComplete();
                    if ("success".equals(demandHallBean.getCode())) {
                        mRecyclerView.refreshComplete();
                        if (isPullUpFresh) {
                            listData.clear();
                            listData.addAll(demandHallBean.getData());
                        } else {
                            listData.addAll(demandHallBean.getData());
                            // Only load-more replies update the footer; for example, with a total
                            // of 25 and pages of 10, the third page brings the size to 25 and
                            // turns on "no more".
                            if (listData.size() >= demandHallBean.getTotal()) {
                                mRecyclerView.setNoMore(true);
                            } else {
                                mRecyclerView.setNoMore(false);
                            }
                        }
                        // The empty-data layout shows only when the list is empty after the merge.
                        if (listData.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                        mAdapter.setDatalist(listData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(demandHallBean.getMsg());
                        // 加载更多失败：下次仍取这一页
                        if (!isPullUpFresh) {
                            // Undoes the increment from onLoadMore so the next load more asks for
                            // the same page again.
                            mPageCount -= 1;
                        }
                    }
                    break;
                case 2:
                    dialog.dismiss();
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        // refresh() goes through onRefresh, reloading the first page so the
                        // accepted order's new state appears.
                        mRecyclerView.refresh();
                        ToastUtil.showToast(baseBean.getMsg());
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
            }
        }
    };
}
