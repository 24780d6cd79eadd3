/*
 * Shows a paged, pull-to-refresh list of demand-hall entries of one type, fetched from the server
 * and displayed through MyXQListAdapter. initView reads the type from the arguments, sets up the
 * list and loads the first page. Pull-refresh and load-more both call initData, each with a
 * different index range, and isPullUpFresh tells handler whether to replace the list or append to
 * it. Item actions open the detail screen, dial the poster, or post a receipt; a successful
 * receipt reloads the list.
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

import java.util.ArrayList;
import java.util.HashMap;

public class XQFragment1 extends BaseFragment {
    View view;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    MyXQListAdapter mAdapter;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    private ArrayList<XuQiuTingBean.DataBean> listData = new ArrayList<>();
    private int times = 0;
    /**
     * True for the first load or a pull-refresh, false for a load-more. handler uses it to choose
     * between replacing and appending.
     */
    private boolean isPullUpFresh = true;
    /**
     * Zero-based page of the latest load-more request. It is reset to 0 by a refresh and rolled
     * back when a load-more fails.
     */
    private int mPageCount = 0;
    /**
     * Filled from the arguments in initView, and 0 when no arguments were set.
     */
    private int DemandHallType = 0;

    public XQFragment1() {
    }

    /**
     * The type goes into the arguments, which the system keeps when it recreates the fragment
     * through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public XQFragment1(int DemandHallType) {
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
        if (getArguments() != null) {
            // Read here rather than in the constructor, so a fragment the system recreates from
            // its arguments gets the same type.
            DemandHallType = getArguments().getInt("DemandHallType");
        }
        initXR();
        initData(0, Constant.Max);
    }

    private void initData(int start, int end) {

        HashMap map = new HashMap<>();
        map.put("DemandHallType", DemandHallType + "");
        map.put("Longitude", Constant.lng);
        map.put("Latitude", Constant.lat);
        // Index and Page bound the requested range of entries, together with the type and the
        // current coordinates.
        map.put("Index", start);
        map.put("Page", end);
        InternetAction.postData("Login", "DemandHall", map, new MyCallBack(1, getContext(), new XuQiuTingBean(), handler));
    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置 recyclerview 布局方式为竖直布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);

        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isPullUpFresh = true;
                mPageCount = 0;
                initData(0, Constant.Max);
            }

            @Override
            public void onLoadMore() {
                isPullUpFresh = false;
                mPageCount = mPageCount + 1;
                // If Max were 10, the first load asks for 0 to 10, the first load-more for 11 to
                // 20, and the second for 21 to 30.
                initData((mPageCount * Constant.Max) + 1, Constant.Max * (mPageCount + 1));
            }
        });

        mAdapter = new MyXQListAdapter(getActivity(), listData, 2);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new MyXQListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                // Type 1 opens the entry's detail, type 3 dials its USERNAME as a phone number,
                // and type 4 posts a receipt for it with the store id.
                switch (type) {
                    case 1:
                        Intent intent = new Intent(getActivity(), OrderXuQiuDetailActivity.class);
                        intent.putExtra("orderId", listData.get(pos).getPKID());
                        startActivity(intent);
                        break;
                    case 3:

                        Intent intent1 = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + listData.get(pos).getUSERNAME());
                        intent1.setData(data);
                        startActivity(intent1);
                        break;
                    case 4:

                        HashMap<String, String> map1 = new HashMap<>();

                        map1.put("pkidO", listData.get(pos).getPKID());
                        map1.put("pkidM", Constant.SPNAMEID);
                        // Code 2 routes the reply to handler case 2.
                        InternetAction.postData("StoreBackstage", "Receipt", map1, new MyCallBack(2, getActivity(), new BaseBean(), handler));
                        break;
                }
            }

        });

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    XuQiuTingBean demandHallBean = (XuQiuTingBean) msg.obj;
                    // Stops the refresh or load-more spinner whether or not the request succeeded.
                    mRecyclerView.refreshComplete();
                    if ("success".equals(demandHallBean.getCode())) {

                        if (isPullUpFresh) {
                            listData.clear();
                            listData.addAll(demandHallBean.getData());
                        } else {
                            listData.addAll(demandHallBean.getData());
                            // Load-more stops once the list holds as many entries as the server's
                            // reported total. A refresh leaves the no-more state unchanged.
                            if (listData.size() >= demandHallBean.getTotal()) {
                                mRecyclerView.setNoMore(true);
                            } else {
                                mRecyclerView.setNoMore(false);
                            }
                        }
                        // The empty-state view is shown only after a successful reply that leaves
                        // the list empty.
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
                            mPageCount -= 1;
                        }
                    }

                    break;
                case 2:
                    dialog.dismiss();
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        // On success, refresh() restarts the pull-refresh, which reloads the list
                        // from the first page.
                        mRecyclerView.refresh();
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
            }
        }
    };
}
